package com.garlano.ituner.media.service2.dependencies.radiobroadcasters

/**
 * Rewrites a broadcaster's stream address before it is played.
 */
interface StreamModifier {
    fun modifyStream(streamToPlay: String): String
}
