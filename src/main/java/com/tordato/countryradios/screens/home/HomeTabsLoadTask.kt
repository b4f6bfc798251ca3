/*
 * Runs one home-tab load for HomeViewModel, publishing Loading, then either Success with the tabs
 * or Failed with the error, to stateData.
 */
package com.tordato.countryradios.screens.home

import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeTabsLoadTask(
    private val viewModel: HomeViewModel
) {
    suspend fun run() {
        viewModel.stateData.value = Loading
        try {
            val code = com.facebook.appevents.i.q(false)
            // The fetch blocks on the network, so it runs on Dispatchers.IO, and stateData is set
            // back on the calling viewModelScope context.
            val tabs = withContext(Dispatchers.IO) {
                FetchHomeTabsTask(viewModel, forceRefresh = false).run()
            }
            viewModel.stateData.value = Success(GetHomeTabsResult(code, tabs))
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown, so a cleared view model ends the coroutine instead of
            // publishing Failed.
            throw cancellation
        } catch (exception: Throwable) {
            viewModel.stateData.value = Failed(exception)
        }
    }
}
