/*
 * Identifies where a playback queue came from: a fixed station list, a region or podcast by id, or
 * none.
 */
package com.garlano.ituner.media.service2.queue

sealed class PlaylistOrigin {
    object TopStations: PlaylistOrigin()
    object NearMeStations: PlaylistOrigin()
    object FavoriteStations: PlaylistOrigin()
    object RecentStations: PlaylistOrigin()
    data class RegionStations(val regionId: Long): PlaylistOrigin()
    data class Podcast(val podcastId: Long): PlaylistOrigin()
    object None: PlaylistOrigin()
}
