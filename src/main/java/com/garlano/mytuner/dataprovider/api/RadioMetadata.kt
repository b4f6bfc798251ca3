package com.garlano.mytuner.dataprovider.api

/**
 * The station service's now-playing answer for a radio: the track's artist and name, its large
 * artwork, the raw metadata line, its store song id and preview stream; [noMetadataAvailable] when the
 * service has no titles for the radio.
 */
class RadioMetadata(
    val artistName: String,
    val trackName: String,
    val artworkUrlLarge: String,
    val metadata: String,
    val itunesSongId: Long,
    val previewUrl: String,
    val noMetadataAvailable: Boolean,
)
