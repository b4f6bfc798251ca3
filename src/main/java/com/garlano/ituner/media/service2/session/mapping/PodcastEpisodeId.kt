/*
 * Identifies an episode by episode and podcast ids; episode 12 of podcast 3 yields
 * PodcastEpisode:12/Podcast:3, and matches accepts only that exact string.
 */
package com.garlano.ituner.media.service2.session.mapping

data class PodcastEpisodeId(
    @JvmField val episodeId: Long,
    @JvmField val podcastId: Long,
) : MediaIdMatcher {

    override fun matches(mediaId: String): Boolean = mediaId() == mediaId

    override fun mediaId(): String = "PodcastEpisode:${episodeId}/Podcast:${podcastId}"
}
