package com.tordato.countryradios.screens.regions.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.tordato.countryradios.screens.world.WorldViewModel
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListViewModel

/**
 * One factory for the view models built from the content repository and the favorites use case.
 * kind picks the model: 0 the region detail, 1 the world tab, any other the filtered world list.
 * modelClass is never checked, so the caller must request the matching class.
 */
class ViewModelFactory(
    private val repository: DispatchHandler,
    private val favoritesUseCase: FavoritesUseCase,
    private val kind: Int
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (kind) {
            0 -> RegionDetailViewModel(repository, favoritesUseCase) as T
            1 -> WorldViewModel(repository, favoritesUseCase) as T
            else -> WorldPlayablesFilterListViewModel(repository, favoritesUseCase) as T
        }
    }
}
