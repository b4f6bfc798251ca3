package com.tordato.countryradios.screens.regions

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.usecases.location.LocationUseCase
import com.tordato.countryradios.screens.locals.LocalsViewModelFactory

/**
 * RegionsProviders' kind 2 (the regions view model's factory), moved here unchanged: its other
 * kinds wait for a view-model repository container that the tree lacks.
 */
internal class RegionsFactoryProvider(private val kind: Int) : () -> Any {
    companion object {
        val LOCATION_LOOKUP = RegionsFactoryProvider(2)
    }

    /**
     * The result is typed Any, so callers must cast it.
     */
    override fun invoke(): Any {
        return when (kind) {
            else -> LocalsViewModelFactory(DispatchHandler(LocationUseCase), 1)
        }
    }
}
