/*
 * Toggles an item's favorite flag through the view model's FavoritesUseCase and returns the new
 * status, checking for cancellation before and after the toggle.
 */
package com.tordato.countryradios.screens.favoritesrecents

import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal class ToggleFavoriteTask(
    private val viewModel: FavoritesRecentsViewModel,
    private val item: FavoriteItem
) {

    suspend fun run(scope: CoroutineScope): Boolean {
        scope.ensureActive()
        val isFavorite = (viewModel.scopeLazy.value as FavoritesUseCase).toggleFavorite(item)
        // If the scope is cancelled during the toggle, the change has already happened, but this
        // throws, so callers get no result.
        scope.coroutineContext.ensureActive()
        return isFavorite
    }
}
