package com.garlano.coreprovider.cast

/** The stream the cast player loads on the device, with what the device shows for it. */
class CastMedia(
    val streamUrl: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
)
