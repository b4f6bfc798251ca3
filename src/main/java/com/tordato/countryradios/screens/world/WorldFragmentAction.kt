/*
 * Acts as a no-argument function whose result depends on the action code given at construction.
 * The fragment uses action 1 as its view model factory producer and action 0 as a cleanup
 * callback.
 */
package com.tordato.countryradios.screens.world

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.tordato.countryradios.screens.regions.detail.ViewModelFactory

class WorldFragmentAction(private val fragment: WorldPlayablesFragment, private val action: Int) : () -> Any {
    /**
     * Action 0 releases the tab adapter; any other action builds the view model factory.
     */
    override fun invoke(): Any = when (action) {
        // Calls release on the tab adapter if there is one, then always clears the field, so the
        // result here is Unit.
        0 -> fragment.adapter?.run { release() }.let { fragment.adapter = null }
        else -> ViewModelFactory(
            DispatchHandler(LocationUseCase),
            FavoritesUseCase(SortedUserDataRepository(), fragment.analytics),
            1
        )
    }
}
