/*
 * Groups two id holders: a radio id, and a podcast id plus episode id, both defaulting to 0.
 */
package com.tordato.countryradios.notifications.recentcontent

object RecentContentType {
    data class Radio(val radioId: Long)
    data class Podcast(val podcastEpisodeId: Long = 0, val podcastId: Long = 0)
}
