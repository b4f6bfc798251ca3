package com.tordato.countryradios.screens.podcasts

import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode

/**
 * The description may be empty but is never null. The episode list may be null.
 */
data class PodcastDetailData(val description: String, val episodes: List<PodcastEpisode>?)

// The name the detail screen's state observer uses for the same data.
typealias PodcastDetails = PodcastDetailData
