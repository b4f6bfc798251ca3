package com.garlano.ituner.media.service2.session

/**
 * The track now playing on the current playable, as the session publishes it.
 */
data class SessionMetadata(
    val artist: String,
    val song: String,
    val artworkUrl: String?,
    val rawMetadata: String?,
) {
    /**
     * "Artist - Song"; one of them alone when the other is empty.
     */
    fun subtitle(): String = listOf(artist, song).filter { it.isNotEmpty() }.joinToString(" - ")
}
