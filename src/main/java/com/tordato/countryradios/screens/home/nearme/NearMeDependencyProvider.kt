package com.tordato.countryradios.screens.home.nearme

import com.garlano.android.fragment.LocationDataSource
import com.garlano.ituner.repositories.NearbyRadioRepository
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase

/**
 * Mode 0 builds the nearby radio repository, and any other mode builds the favorites use case.
 * Both read the view model's lazies, so each lazy's value is created once and shared by both
 * branches.
 */
internal class NearMeDependencyProvider(private val viewModelHolder: NearMeViewModel, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        val viewModel = viewModelHolder
        when (mode) {
            0 -> {
                val locationUseCase = LocationUseCase
                val locationSource = LocationDataSource(locationUseCase)
                val repository = viewModel.secondaryLazy.value
                return NearbyRadioRepository(locationSource, repository)
            }
            else -> {
                val repository = viewModel.secondaryLazy.value
                val podcastRepository = PodcastRepository
                val analytics = viewModel.primaryLazy.value
                return FavoritesUseCase(repository, analytics)
            }
        }
    }
}
