/*
 * Runs one of two actions, chosen by the variant. Variant 0 releases the fragment's adapter and
 * clears the reference, then returns Unit. Any other variant builds a new SearchResultsViewModel
 * from a location dispatch handler, a favorites use case tied to the fragment's analytics manager,
 * and a games repository.
 */
package com.tordato.countryradios.fragments

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.tordato.countryradios.screens.search.SearchResultsViewModel

class SearchResultsFullFragmentLambda(
        private val fragment: SearchResultsFullFragment,
        private val variant: Int
) : () -> Any {
    override fun invoke(): Any {
        val fragment = fragment
        return when (variant) {
            0 -> {
                fragment.adapter?.release()
                fragment.adapter = null
            }
            else -> run {
                SearchResultsViewModel(DispatchHandler(LocationUseCase), FavoritesUseCase(
                        SortedUserDataRepository(), fragment.analyticsManager
                ), androidx.versionedparcelable.a_2.j().gamesRepository)
            }
        }
    }
}
