/*
 * Looks up a repository from the application's view model repository container on each invoke:
 * kind 0 gives user content, any other kind, such as USER_PREFERENCES's 1, gives user preferences.
 */
package com.tordato.countryradios.screens.regions.detail

import com.garlano.ituner.ItunerApplication

internal class RegionDetailProviders(private val kind: Int) : () -> Any {
    companion object {
        val USER_CONTENT = RegionDetailProviders(0)
        val USER_PREFERENCES = RegionDetailProviders(1)
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> ItunerApplication.getViewModelRepositoryContainer().provideUserContentRepository()
            else -> ItunerApplication.getViewModelRepositoryContainer().provideUserPreferencesRepository()
        }
    }
}
