/*
 * Builds objects for RecentsViewModel from the view model's lazily held dependencies.
 * secondaryLazy is read in both branches, and primaryLazy only for the favorites use case.
 */
package com.tordato.countryradios.screens.home.recents

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.repositories.NearbyRadioRepository
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase

// Index 0 builds the radio repository, any other index the favorites use case.
class RepositoryFactory(
    val viewModel: RecentsViewModel,
    val index: Int
) : () -> Any {

    /**
     * Each invoke constructs a new instance. The casts throw ClassCastException unless
     * secondaryLazy holds a SortedUserDataRepository and primaryLazy holds an AnalyticsTracker.
     */
    override operator fun invoke(): Any = when (index) {
        0 ->
            NearbyRadioRepository(
                DispatchHandler(LocationUseCase),
                viewModel.secondaryLazy.value as SortedUserDataRepository
            )
        else -> {
            FavoritesUseCase(
                viewModel.secondaryLazy.value as SortedUserDataRepository,
                viewModel.primaryLazy.value as AnalyticsTracker
            )
        }
    }
}
