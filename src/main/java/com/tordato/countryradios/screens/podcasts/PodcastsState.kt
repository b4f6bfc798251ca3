package com.tordato.countryradios.screens.podcasts

/**
 * The podcasts list of a country: PodcastsLoading, then PodcastsSuccess or PodcastsError.
 */
sealed interface PodcastsState

object PodcastsLoading : PodcastsState
