/*
 * Supplies setup work for SearchFragment: the factory it builds combines a DispatchHandler over
 * LocationUseCase, a FavoritesUseCase made from a SortedUserDataRepository and the fragment's
 * analytics value, and the application's gamesRepository. Each invoke repeats the chosen branch,
 * so kind 0 returns a new factory on every call, while the other branch yields Unit.
 */
package com.tordato.countryradios.screens.search

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase

// kind 0 builds the view model factory, any other kind resets the observer flag
class SearchSetupLambda(val fragment: SearchFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val dispatchHandler = DispatchHandler(LocationUseCase)
            val favoritesUseCase = FavoritesUseCase(SortedUserDataRepository(), fragment.analytics.value)
            SearchViewModelFactory(dispatchHandler, favoritesUseCase, ItunerApplication.instance.gamesRepository)
        }

        else -> {
            fragment.observersRegistered = false
            Unit
        }
    }
}
