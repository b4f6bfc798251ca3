package com.garlano.ituner.media.service2.dependencies.metadata

/**
 * Holds the subscription that receives the local player's stream title while a remote connection
 * observer is attached.
 */
class MetadataHolder(@JvmField val subscription: Any)
