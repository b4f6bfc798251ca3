package com.garlano.ituner.media.service2.dependencies.metadata

/** What the metadata service is asked for (the presenter's name for the fetch it subscribes). */
typealias MetadataRequest = MetadataFetchTask
