package com.garlano.ituner.media.service2.dependencies.radiobroadcasters

/**
 * The broadcasters whose stream addresses need rewriting, each by its modifier.
 */
class RadioBroadcasters(private val modifiers: List<StreamModifier>) {

    /** Passes the address through every modifier in turn. */
    fun modifyStream(streamToPlay: String): String =
        modifiers.fold(streamToPlay) { url, modifier -> modifier.modifyStream(url) }
}
