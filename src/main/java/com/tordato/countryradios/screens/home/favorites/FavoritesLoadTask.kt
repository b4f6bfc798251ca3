/*
 * Loads favorite media IDs on Dispatchers.IO and publishes Loading, then either Success with the
 * ID list or Failed with the error, to loadingState.
 */
package com.tordato.countryradios.screens.home.favorites

import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoritesLoadTask (
    private val viewModel: FavoritesViewModel
) {
    suspend fun run() {
        viewModel.loadingState.value = Loading
        try {
            val list = withContext(Dispatchers.IO) {
                FavoriteIdsLoader(viewModel).run()
            }
            viewModel.loadingState.value = Success(list)
        } catch (exception: Throwable) {
            viewModel.loadingState.value = Failed(exception)
        }
    }
}
