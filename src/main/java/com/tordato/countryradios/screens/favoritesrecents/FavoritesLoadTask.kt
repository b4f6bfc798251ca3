package com.tordato.countryradios.screens.favoritesrecents

import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class FavoritesLoadTask(private val viewModel: FavoritesRecentsViewModel) {

    suspend fun run(scope: CoroutineScope) {
        try {
            val favorites = viewModel.initialStateLazy.value.getFavorites().map { it.playable }.toList()
            // Results are dropped once the scope is inactive. A cancellation caught below is
            // swallowed the same way rather than rethrown.
            if (scope.isActive) {
                viewModel.loadingState.postValue(Success(favorites))
            }
        } catch (e: Exception) {
            if (scope.isActive) {
                viewModel.loadingState.postValue(Failed(e))
            }
        }
    }
}
