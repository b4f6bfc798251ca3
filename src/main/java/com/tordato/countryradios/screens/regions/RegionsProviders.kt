/*
 * Supplies dependencies by kind: kind 0 the user content repository, kind 1 the station history
 * repository, any other kind a new LocalsViewModelFactory.
 */
package com.tordato.countryradios.screens.regions

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.usecases.location.LocationUseCase
import com.tordato.countryradios.screens.locals.LocalsViewModelFactory

internal class RegionsProviders(private val kind: Int) : () -> Any {
    /**
     * Shared instances; LOCATION_LOOKUP's kind 2 reaches the else branch, so it builds a fresh
     * factory on every invoke.
     */
    companion object {
        val USER_CONTENT = RegionsProviders(0)
        val STATION_HISTORY = RegionsProviders(1)
        val LOCATION_LOOKUP = RegionsProviders(2)
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> ItunerApplication.getViewModelRepositoryContainer().provideUserContentRepository()
            1 -> ItunerApplication.getViewModelRepositoryContainer().provideStationHistoryRepository()
            else -> LocalsViewModelFactory(DispatchHandler(LocationUseCase), 1)
        }
    }
}
