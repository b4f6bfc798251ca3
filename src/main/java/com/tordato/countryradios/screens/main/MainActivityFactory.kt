/*
 * Lazy providers selected by kind. The companion fixes one instance for each kind from 0 to 4.
 */
package com.tordato.countryradios.screens.main

import com.garlano.ituner.application.AppSettingsManager
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.tordato.countryradios.CountryRadiosApplication

class MainActivityFactory(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
            // The app's settings manager.
            0 -> AppSettingsManager
            // Both kinds produce Unit, which is why noOpAction and noOpAction2 do nothing.
            1, 2 -> Unit
            // Goes by the code: favoritesProvider (kind 3) returns the remote config.
            3 -> CountryRadiosApplication.instance.remoteConfig()
            else -> SortedUserDataRepository()
        }

    companion object {
        val settingsProvider = MainActivityFactory(0)
        val noOpAction = MainActivityFactory(1)
        val noOpAction2 = MainActivityFactory(2)
        val favoritesProvider = MainActivityFactory(3)
        /**
         * Kind 4, or any other value, builds a new SortedUserDataRepository on each invoke.
         */
        val userDataRepositoryProvider = MainActivityFactory(4)
    }
}
