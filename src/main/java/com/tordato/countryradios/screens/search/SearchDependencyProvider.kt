/*
 * Returns the dependency picked by providerIndex on each call: 0, 1 and 2 give analyticsManager,
 * billingUnlockManager and gamesRepository from a_2.j(), and any other index builds a fresh
 * SearchViewModelFactory.
 */
package com.tordato.countryradios.screens.search

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase

class SearchDependencyProvider(val providerIndex: Int) : ()->Any {
    /**
     * Negative and large indices alike fall to the factory branch, and each such call creates a
     * new FavoritesUseCase and SortedUserDataRepository.
     */
    override fun invoke(): Any = when(providerIndex) {
        0 -> androidx.versionedparcelable.a_2.j().analyticsManager
        1 -> androidx.versionedparcelable.a_2.j().billingUnlockManager
        2 -> androidx.versionedparcelable.a_2.j().gamesRepository
        else -> SearchViewModelFactory(
                DispatchHandler(LocationUseCase),
                FavoritesUseCase(SortedUserDataRepository(), androidx.versionedparcelable.a_2.j().analyticsManager),
                androidx.versionedparcelable.a_2.j().gamesRepository
        )
    }
}
