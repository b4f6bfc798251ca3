package com.tordato.countryradios.screens.favoritesrecents

import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class RecentsRefreshTask(private val viewModel: FavoritesRecentsViewModel) {

    suspend fun run(scope: CoroutineScope) {
        try {
            val recents = viewModel.initialStateLazy.value.getRecents().map { it.playable }.toList()
            // This mirrors the favorites load but posts to refreshState. Once the scope is
            // inactive, both success and failure are dropped without rethrowing.
            if (scope.isActive) {
                viewModel.refreshState.postValue(Success(recents))
            }
        } catch (e: Exception) {
            if (scope.isActive) {
                viewModel.refreshState.postValue(Failed(e))
            }
        }
    }
}
