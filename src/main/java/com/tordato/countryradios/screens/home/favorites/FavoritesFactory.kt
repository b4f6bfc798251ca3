/*
 * Serves as a lazy initializer. invoke constructs a new object on every call, so holding it in
 * lazy is what makes one instance shared.
 */
package com.tordato.countryradios.screens.home.favorites

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.repositories.NearbyRadioRepository
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase

/**
 * kind 0 builds a NearbyRadioRepository and any other value builds a FavoritesUseCase. Both read
 * owner.dataLazy (the user content repository) on each invoke.
 */
class FavoritesFactory(private val owner: FavoritesViewModel, private val kind: Int): () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val locationProvider = DispatchHandler(LocationUseCase)
                // This cast throws ClassCastException if dataLazy holds anything other than a
                // SortedUserDataRepository.
                val radioRepository = owner.dataLazy.value as SortedUserDataRepository
                NearbyRadioRepository(locationProvider, radioRepository)
            }
            else -> {
                val dataSource = owner.dataLazy.value as SortedUserDataRepository
                val podcastRepository = PodcastRepository
                // Any kind other than 0, such as 1 or -1, lands in this branch, which also
                // requires initialStateLazy to hold an AnalyticsTracker.
                val analyticsTracker = owner.initialStateLazy.value as AnalyticsTracker
                FavoritesUseCase(dataSource, analyticsTracker)
            }
        }
    }

}
