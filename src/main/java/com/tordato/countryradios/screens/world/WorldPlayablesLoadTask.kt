package com.tordato.countryradios.screens.world

import kotlinx.coroutines.CoroutineScope

/**
 * The world tab's reload, run in the view model's scope when the premium state changes: loads
 * the top stations again into the view model's state (see [loadCategoriesSuspend]).
 */
class WorldPlayablesLoadTask(private val viewModel: WorldViewModel, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadCategoriesSuspend()
    }
}
