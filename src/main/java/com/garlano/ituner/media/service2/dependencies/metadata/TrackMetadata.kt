/*
 * Holds one track's text metadata, id, request date and source. createFallback uses empty strings
 * and id 0. itunesPreviewStream and streamKey are accepted but not stored.
 */
package com.garlano.ituner.media.service2.dependencies.metadata

import java.util.Date

class TrackMetadata(
    val artist: String,
    val song: String,
    val albumCoverUrl: String,
    val rawMetadata: String,
    val songId: Long,
    itunesPreviewStream: String,
    streamKey: String?,
    val requestDate: Date,
    val source: String?
) {

    companion object {

        @JvmStatic
        fun createFallback(streamKey: String?, requestDate: Date, source: String?) =
            TrackMetadata("", "", "", "", 0L, "", streamKey, requestDate, source)
    }

    /**
     * Only artist and song count, so any two fallbacks are equal; hashCode combines the same two
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TrackMetadata) return false
        return artist == other.artist && song == other.song
    }

    override fun hashCode(): Int = 31 * artist.hashCode() + song.hashCode()
}
