/*
 * Supplies dependencies for the by-country screen, chosen by a fixed index. Index 0 and index 1
 * read fields of the object returned by a_2.j(), and any other index builds a view model factory.
 */
package com.tordato.countryradios.screens.world.bycountry

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.usecases.location.LocationUseCase
import com.tordato.countryradios.screens.locals.LocalsViewModelFactory

internal class CountryDependencyProvider(private val index: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> androidx.versionedparcelable.a_2.j().analyticsManager
        1 -> androidx.versionedparcelable.a_2.j().gamesRepository
        else -> LocalsViewModelFactory(DispatchHandler(LocationUseCase.DEFAULT), 2)
    }

    companion object {
        val analyticsProvider = CountryDependencyProvider(0)
        val preferencesProvider = CountryDependencyProvider(1)
        val factoryProvider = CountryDependencyProvider(2)
    }
}
