/*
 * Builds one of two dependencies for the near-me view model, chosen by mode. Mode 0 wraps
 * LocationUseCase in a DispatchHandler and pairs it with the repository from secondaryLazy to make
 * a NearbyRadioRepository. Any other mode builds a FavoritesUseCase from that same repository and
 * the tracker from primaryLazy. The result is typed Any, so the caller must cast it. Each lazy is
 * read on every call, and a value of another type makes the cast throw.
 */
package com.tordato.countryradios.screens.home.nearme

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.repositories.NearbyRadioRepository
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase

internal class NearMeDependencyProvider(private val viewModelHolder: NearMeViewModel, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        val viewModel = viewModelHolder
        when (mode) {
            0 -> {
                val locationUseCase = LocationUseCase
                val locationSource = DispatchHandler(locationUseCase)
                val repository = viewModel.secondaryLazy.value as SortedUserDataRepository
                return NearbyRadioRepository(locationSource, repository)
            }
            else -> {
                val repository = viewModel.secondaryLazy.value as SortedUserDataRepository
                val podcastRepository = PodcastRepository
                val analytics = viewModel.primaryLazy.value as AnalyticsTracker
                return FavoritesUseCase(repository, analytics)
            }
        }
    }
}
