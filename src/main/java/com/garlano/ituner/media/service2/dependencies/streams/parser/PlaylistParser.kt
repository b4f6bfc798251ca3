package com.garlano.ituner.media.service2.dependencies.streams.parser

/**
 * Tells the stream selector which addresses are playlists to read rather than streams to play,
 * and which entry schemes the player can't open.
 */
class PlaylistParser {

    companion object {
        /** Endings of the playlist files a station may list. */
        @JvmField
        val extensions: List<String> = listOf(".m3u", ".pls", ".asx", ".xspf")

        /** Schemes of playlist entries that are skipped. */
        @JvmField
        val schemes: Set<String> = setOf("rtmp", "rtmpt", "rtmps")
    }
}
