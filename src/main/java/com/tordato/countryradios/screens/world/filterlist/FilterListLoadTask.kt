package com.tordato.countryradios.screens.world.filterlist

import kotlinx.coroutines.CoroutineScope

/**
 * A world filter list's reload, run in the view model's scope when the premium state or the
 * user's lists change: loads the stations of the genre and country again (see
 * [LoadRadiosCoroutine]).
 */
class FilterListLoadTask(
    private val viewModel: WorldPlayablesFilterListViewModel,
    private val genreId: Long?,
    private val countryId: Long?,
    continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LoadRadiosCoroutine(viewModel, genreId, countryId).invoke(scope)
    }
}
