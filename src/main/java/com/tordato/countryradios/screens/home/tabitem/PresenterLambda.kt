/*
 * Runs one of two actions on a HomeTabItemFragment, chosen by kind. Kind 0 detaches and releases
 * the fragment's adapter and returns Unit. Any other kind returns a HomeTabItemViewModelFactory
 * built from newly created repositories and use cases.
 */
package com.tordato.countryradios.screens.home.tabitem

import com.garlano.ituner.repositories.NearbyRadioRepository
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.usecases.location.LocationUseCase

class PresenterLambda(private val presenter: HomeTabItemFragment, private val kind: Int): () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // detach and release the adapter
                val adapter = presenter.adapter
                // With the listener cleared first, holders still on screen find a null listener
                // and their callbacks become no-ops.
                adapter?.listener = null
                adapter?.release()
                presenter.adapter = null
                return Unit
            }
            else -> {
                val userData = SortedUserDataRepository()
                val response = NearbyRadioRepository(DispatchHandler(LocationUseCase), userData)
                val analyticsTracker = presenter.analyticsTracker
                val favoritesUseCase = FavoritesUseCase(userData, analyticsTracker)
                // The fragment's tabType must be set before this kind runs; a null value throws
                // here.
                val tabType = presenter.tabType!!
                val homeTabsRepository = androidx.versionedparcelable.a_2.j().homeTabsRepository
                return HomeTabItemViewModelFactory(tabType, homeTabsRepository, response, favoritesUseCase)
            }
        }
    }
}
