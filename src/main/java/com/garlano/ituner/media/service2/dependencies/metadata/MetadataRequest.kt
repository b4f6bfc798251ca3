package com.garlano.ituner.media.service2.dependencies.metadata

/**
 * What the metadata service is asked for: the now-playing of one radio, for this device and app.
 */
data class MetadataRequest(
    val deviceToken: String,
    val radioId: Long,
    val appCodename: String,
)
