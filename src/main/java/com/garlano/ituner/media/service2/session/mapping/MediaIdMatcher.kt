package com.garlano.ituner.media.service2.session.mapping

/**
 * A media session id of one playable: "Radio:<id>" or "PodcastEpisode:<id>/Podcast:<id>".
 */
sealed interface MediaIdMatcher {

    fun matches(mediaId: String): Boolean

    fun mediaId(): String

    companion object {
        private val PODCAST_EPISODE = Regex("PodcastEpisode:(-?\\d+)/Podcast:(-?\\d+)")
        private val RADIO = Regex("Radio:(-?\\d+)")

        /**
         * Reads an id written by mediaId(); any other string gives null.
         */
        @JvmStatic
        fun from(mediaId: String?): MediaIdMatcher? {
            if (mediaId == null) {
                return null
            }
            RADIO.matchEntire(mediaId)?.let {
                return RadioId(it.groupValues[1].toLong())
            }
            PODCAST_EPISODE.matchEntire(mediaId)?.let {
                return PodcastEpisodeId(it.groupValues[1].toLong(), it.groupValues[2].toLong())
            }
            return null
        }
    }
}
