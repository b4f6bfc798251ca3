package com.garlano.ituner.media.service2.dependencies.radiobroadcasters

/**
 * Gives the address to play for a station's stream address.
 */
interface StreamUrlResolver {
    fun resolveStreamUrl(streamToPlay: String): String
}
