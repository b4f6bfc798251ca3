/*
 * Holds two callbacks for HomeFragment: kind 0 clears the fragment's tabsAdapter and returns Unit,
 * and any other kind builds a HomeViewModelFactory from homeTabsRepository with true.
 */
package com.tordato.countryradios.screens.home

import com.garlano.ituner.ItunerApplication

class HomeTabsLoader(private val fragment: HomeFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            fragment.tabsAdapter = null
            Unit
        }
        else -> {
            ItunerApplication.instance
            val app = androidx.versionedparcelable.a_2.j()
            run {
                val repository = app.homeTabsRepository
                HomeViewModelFactory(true, repository)
            }
        }
    }
}
