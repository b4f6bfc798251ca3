/*
 * Maps an index to an application-level object: 0 gives the billing unlock manager, 1 the
 * analytics tracker, and any other index a new SortedUserDataRepository. The companion presets 0,
 * 1 and 2 serve as lazy initializers.
 */
package com.tordato.countryradios.screens.home.recents

import androidx.versionedparcelable.j
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.repositories.SortedUserDataRepository

class RepositoryProvider(private val index: Int) : () -> Any {

    override fun invoke(): Any = when (index) {
        0 -> ItunerApplication.j().billingUnlockManager()
        1 -> ItunerApplication.j().analyticsTracker()
        else -> SortedUserDataRepository()
    }

    companion object {
        @JvmField
        val PRIMARY = RepositoryProvider(0)

        @JvmField
        val SECONDARY = RepositoryProvider(1)

        @JvmField
        val TERTIARY = RepositoryProvider(2)
    }
}
