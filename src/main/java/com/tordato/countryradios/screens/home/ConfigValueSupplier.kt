/*
 * Supplies shared dependencies for lazy delegates: kind 0 returns analyticsManager and any other
 * kind returns gamesRepository, so HomeFragment's lazy fields resolve them on first access.
 */
package com.tordato.countryradios.screens.home

import com.garlano.ituner.ItunerApplication

class ConfigValueSupplier(private val kind: Int) : () -> Any {
    companion object {
        @JvmField
        val countryInstance = ConfigValueSupplier(0)

        @JvmField
        val regionInstance = ConfigValueSupplier(1)
    }

    override fun invoke(): Any = when (kind) {
        0 -> { ItunerApplication.instance; androidx.versionedparcelable.a_2.j().analyticsManager }
        else -> { ItunerApplication.instance; androidx.versionedparcelable.a_2.j().gamesRepository }
    }
}
