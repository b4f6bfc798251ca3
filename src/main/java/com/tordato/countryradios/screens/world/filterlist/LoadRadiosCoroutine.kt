/*
 * Runs one load of radios for the given genre and country filters and publishes the outcome to the
 * view model's mutable result: first Loading, then Success with the loaded data or Failed with the
 * thrown error.
 */
package com.tordato.countryradios.screens.world.filterlist

import com.garlano.android.fragment.DispatchHandler
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** Loads the radios of the genre and country filter into the view model. */
class LoadRadiosCoroutine(
    private val viewModel: WorldPlayablesFilterListViewModel,
    private val genreId : Long?,
    private val countryId: Long?,
)
{

    /**
     * The caller passes its own scope so isActive reflects that coroutine, and postValue lets this
     * run off the main thread, as it does under Dispatchers.IO from the fragment.
     */
    suspend fun invoke(scope: CoroutineScope) {
        val repository: DispatchHandler = viewModel.repository

        val result = viewModel.mutableResult

        // Load data
        result.postValue(Loading)
        try {
            val dataSource = DispatchHandler.loadRadios(genreId, countryId)

            // Only publish while the coroutine is still active
            val stillActive = scope.isActive
            if (stillActive) {
                result.postValue(Success(dataSource))
            }

        } catch (ex: Throwable) {
            // A failure after cancellation is dropped too, so a cancelled load leaves Loading as
            // the last posted value.
            val stillActive = scope.isActive
            if (stillActive) {
                result.postValue(Failed(ex))
            }
        }

    }
}
