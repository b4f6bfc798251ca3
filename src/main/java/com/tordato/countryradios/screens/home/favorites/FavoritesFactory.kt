package com.tordato.countryradios.screens.home.favorites

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.repositories.NearbyRadioRepository
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase

/**
 * kind 0 builds a NearbyRadioRepository and any other value builds a FavoritesUseCase. Both read
 * owner.userContentRepository on each invoke.
 */
class FavoritesFactory(private val owner: FavoritesViewModel, private val kind: Int): () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val locationProvider = DispatchHandler(LocationUseCase)
                val radioRepository = owner.userContentRepository
                NearbyRadioRepository(locationProvider, radioRepository)
            }
            else -> {
                val dataSource = owner.userContentRepository
                val podcastRepository = PodcastRepository
                val analyticsTracker = owner.analyticsTracker
                FavoritesUseCase(dataSource, analyticsTracker)
            }
        }
    }

}
