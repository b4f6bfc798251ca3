/*
 * Returns an app-wide object or a new instance, chosen by index. Indexes 3 and 5 both return the
 * analytics manager, and index 4 builds a new SortedUserDataRepository on every call. Any index
 * other than 0 to 5, negative ones included, falls through to gamesRepository. The result is typed
 * Any, so callers cast it.
 */
package com.tordato.countryradios.screens.home.nearme

import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.tordato.countryradios.CountryRadiosApplication

internal class ProviderLambda(private val index: Int) : () -> Any {
    override fun invoke(): Any {
        when (index) {
            0 -> return ItunerApplication.instance.billingUnlockManager
            1 -> return CountryRadiosApplication.instance.remoteConfig
            2 -> return androidx.loader.app.b(2)
            3 -> return ItunerApplication.instance.analyticsManager
            4 -> return SortedUserDataRepository()
            5 -> return ItunerApplication.instance.analyticsManager
            else -> return ItunerApplication.instance.gamesRepository
        }
    }

    /**
     * Shared instances let callers reuse these providers without allocating a new one each time.
     */
    companion object {
        /** The analytics (index 5) and the user's sorted data (index 4), for NearMeViewModel. */
        @JvmField
        val settingsProvider = ProviderLambda(5)
        @JvmField
        val repositoryProvider = ProviderLambda(4)
    }
}
