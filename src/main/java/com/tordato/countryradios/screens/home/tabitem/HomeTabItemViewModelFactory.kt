/*
 * Builds a HomeTabViewModel from the tab type and the three dependencies passed in. create ignores
 * modelClass and always returns a HomeTabViewModel through an unchecked cast, so asking for
 * another class fails at the caller.
 */
package com.tordato.countryradios.screens.home.tabitem

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garlano.ituner.repositories.NearbyRadioRepository
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase

class HomeTabItemViewModelFactory (
    private val tabType: String,
    private val tabRepository: HomeTabsRepository,
    private val repository: NearbyRadioRepository,
    private val userContentUseCase: FavoritesUseCase,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HomeTabViewModel(tabType, tabRepository, repository, userContentUseCase) as T
    }
}
