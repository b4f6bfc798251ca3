/*
 * Publishes a tab's list through uiState, moving from Loading to either Success with the list or
 * Failed with the error. lastUpdated is set from updateCheck() before loading. Country top tabs
 * use countryTopList, and other tabs use loadTabItems, both on Dispatchers.IO.
 */
package com.tordato.countryradios.screens.home.tabitem

import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.refreshTab(viewModel: HomeTabViewModel) {
    viewModel.uiState.value = Loading
    try {
        viewModel.lastUpdated = viewModel.updateCheck()
        val tabType = viewModel.tabType
        val list = withContext(Dispatchers.IO) {
            when (tabType) {
                "COUNTRY_TOP", "REGIONAL_APP_COUNTRY_TOP" -> coroutineScope { countryTopList(viewModel) }
                else -> coroutineScope { loadTabItems(viewModel) }
            }
        }
        viewModel.uiState.value = Success(list)
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (throwable: Throwable) {
        viewModel.uiState.value = Failed(throwable)
    }
}
