/*
 * A playable home-tab item: either an API podcast object or a radio known only by its id.
 */
package com.garlano.ituner.repositories.hometabs

import com.garlano.mytuner.dataprovider.api.APIResponse

sealed class HomeTabPlayableInfo {
    data class PodcastData(val podcast: APIResponse.APIPodcast) : HomeTabPlayableInfo()

    data class RadioData(val radioId: Long) : HomeTabPlayableInfo()
}
