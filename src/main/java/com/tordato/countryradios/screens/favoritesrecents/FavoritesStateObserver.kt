/*
 * Turns the favorites screen's view-model streams into view updates on FavoritesFragment, with one
 * observer each for list load state, player state and screen actions. The player observer stores
 * isPlaying and the current playable on the fragment as isLoaded and sessionMapping. The list
 * observer reads them back, so a freshly loaded list is highlighted without waiting for the next
 * player event.
 */
package com.tordato.countryradios.screens.favoritesrecents

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.common.ListingTypeChanged
import com.tordato.countryradios.screens.common.RefreshRequested
import com.tordato.countryradios.screens.common.ScreenAction
import com.tordato.countryradios.screens.common.UiPlayerState

class FavoritesStateObserver(private val fragment: FavoritesFragment) : (UiState) -> Unit {

    /**
     * Each branch sets all three views, so whichever state arrives last fully decides what is
     * visible.
     */
    override fun invoke(data: UiState) {
        val context = fragment.requireContext()
        when (data) {
            is Loading -> {
                fragment.editFavorites.isGone = true
                fragment.emptyMessageView.isGone = true
                fragment.loadingProgress.isVisible = true
            }
            is Success -> {
                val items = data.data as List<FavoriteItem>
                // Edit is offered only for a non-empty list; with zero items, edit is hidden and
                // the empty message is shown.
                fragment.editFavorites.isGone = items.isEmpty()
                fragment.emptyMessageView.isVisible = items.isEmpty()
                fragment.loadingProgress.isGone = true

                fragment.adapter.updateItems(context, items)
                // This runs after updateItems so the cached player state is applied again once the
                // new rows are in.
                fragment.adapter.updateSelection(fragment.isLoaded, fragment.sessionMapping)
            }
            is Failed -> {
                fragment.editFavorites.isGone = true
                fragment.emptyMessageView.isVisible = true
                fragment.loadingProgress.isGone = true

                // A failure looks like an empty list with the empty message, but the edit button
                // stays hidden.
                fragment.adapter.updateItems(context, emptyList())
                fragment.adapter.updateSelection(fragment.isLoaded, fragment.sessionMapping)
            }
        }
    }
}

class FavoritesPlayerStateObserver(private val fragment: FavoritesFragment) : (UiPlayerState) -> Unit {

    override fun invoke(data: UiPlayerState) {
        val isPlaying = data.isPlaying
        fragment.isLoaded = isPlaying
        val currentPlayable = data.currentPlayable
        fragment.sessionMapping = currentPlayable

        fragment.adapter.updateSelection(isPlaying, currentPlayable)
    }
}

class FavoritesActionsObserver(private val fragment: FavoritesFragment) : (ScreenAction) -> Unit {

    override fun invoke(data: ScreenAction) {
        // Only these two actions do anything; any other ScreenAction falls through this when
        // without effect.
        when (data) {
            is ListingTypeChanged -> fragment.updateListLayout()
            is RefreshRequested -> fragment.viewModel.loadFavorites()
        }
    }
}
