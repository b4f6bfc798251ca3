/*
 * Wraps one Podcast3 so it can serve as a HomeTab item.
 */
package com.garlano.ituner.repositories.hometabs

import com.garlano.mytuner.dataprovider.api.Podcast3

data class PodcastData(val podcast: Podcast3) : HomeTab
