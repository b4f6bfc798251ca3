/*
 * Fetches the favorites from the view model's repository and copies them into a list. It then
 * posts Success with that list, or Failed if any exception is thrown, to favoritesLiveData, but
 * only while the calling coroutine is still active.
 */
package com.tordato.countryradios.screens.reorderfavorites

import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

fun CoroutineScope.loadFavorites(viewModel: ReorderFavoritesViewModel) {
    try {
        val result = viewModel.repository.value.getFavorites().toList()
        if (isActive) {
            viewModel.favoritesLiveData.postValue(Success(result))
        }
    } catch (e: Exception) {
        if (isActive) {
            viewModel.favoritesLiveData.postValue(Failed(e))
        }
    }
}
