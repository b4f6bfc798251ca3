/*
 * Wraps the single Podcast argument passed to the detail fragment.
 */
package com.tordato.countryradios.screens.podcasts

import com.garlano.mytuner.dataprovider.db.objects.Podcast

data class PodcastDetailFragmentArgs(
    val argPodcast: Podcast
)
