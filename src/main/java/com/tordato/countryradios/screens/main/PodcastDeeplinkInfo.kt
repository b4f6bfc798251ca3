package com.tordato.countryradios.screens.main

import com.garlano.mytuner.dataprovider.db.objects.Podcast

/**
 * podcast may be null, while id and isFavorite are always set.
 */
data class PodcastDeeplinkInfo(
    val id: Long,
    val isFavorite: Boolean,
    val podcast: Podcast?,
)

/**
 * The result MainViewModel.result carries: the podcast a deeplink asked for.
 */
typealias MainActivityResult = PodcastDeeplinkInfo
