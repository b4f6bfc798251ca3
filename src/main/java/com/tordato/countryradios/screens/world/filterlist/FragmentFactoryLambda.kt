/*
 * Builds per-fragment dependencies chosen by an integer type. Type 0 creates a favorites use case,
 * type 1 releases and clears the fragment's adapter, and any other type assembles the view model
 * factory from a location-backed handler and a fresh favorites use case.
 */
package com.tordato.countryradios.screens.world.filterlist

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.tordato.countryradios.screens.regions.detail.ViewModelFactory

class FragmentFactoryLambda(private val fragment: WorldPlayablesFilterListFragment, private val type: Int) : () -> Any {

    override fun invoke(): Any {
        return when (type) {
            0 -> {
                val userDataRepository = SortedUserDataRepository()
                val analytics = fragment.analytics
                FavoritesUseCase(userDataRepository, analytics)
            }

            1 -> {
                val adapter = fragment.adapter
                // The safe call tolerates a missing adapter, and nulling the field afterwards
                // turns the fragment's later adapter?. calls into no-ops.
                adapter?.release()
                fragment.adapter = null
                Unit
            }
            else -> {
                val locationUseCase = LocationUseCase
                val repository = DispatchHandler(locationUseCase)
                val userDataRepository = SortedUserDataRepository()
                val analytics = fragment.analytics
                val favoritesUseCase = FavoritesUseCase(userDataRepository, analytics)
                ViewModelFactory(repository, favoritesUseCase, 2)
            }
        }
    }
}
