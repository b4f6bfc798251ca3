/*
 * Loads playables with PlayablesLoader and, if that gives nothing, with RadioListTabLoader, then
 * posts the outcome on secondaryState.
 */
package com.tordato.countryradios.screens.favoritesrecents

import com.garlano.ituner.usecases.playables.PlayablesContext
import com.garlano.ituner.usecases.playables.PlayablesLoader
import com.garlano.ituner.usecases.playables.RadioListTabLoader
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal class PlayablesLoadTask(private val viewModel: FavoritesRecentsViewModel) {

    suspend fun run(scope: CoroutineScope) {
        try {
            // Both loaders are built with 25. The first takes its context from dataLazy and the
            // fallback takes it from errorLazy.
            val result = PlayablesLoader(viewModel.dataLazy.value as PlayablesContext, 25).load()
            scope.ensureActive()

            // Null and empty both take the fallback, and a null fallback result is posted as
            // Success of an empty list.
            if (!result.isNullOrEmpty()) {
                viewModel.secondaryState.postValue(Success(result))
            } else {
                // Nothing from the first use case, fall back to the second one
                val secondResult = RadioListTabLoader(viewModel.errorLazy.value as PlayablesContext, 25)()
                scope.ensureActive()
                viewModel.secondaryState.postValue(Success(secondResult ?: emptyList<Any>()))
            }
        } catch (e: Exception) {
            // A cancellation thrown by ensureActive above is itself an Exception and lands here.
            // This call throws it again, so a cancelled load never posts Failed.
            scope.ensureActive()
            viewModel.secondaryState.postValue(Failed(e))
        }
    }
}
