/*
 * Handles three kinds of event for the search-results fragment, and the variant fixed at
 * construction decides which. Variant 0 takes a UiPlayerState, stores the play status and current
 * playable on the fragment, and updates the adapter's selection. Variant 1 takes a UiEvent and
 * either redraws every row or rebuilds the list. Any other variant takes a SearchListItem and acts
 * only when the item is selected. Each branch casts the event without checking, so a wrong event
 * type throws ClassCastException.
 */
package com.tordato.countryradios.fragments

import android.os.Bundle
import com.tordato.countryradios.screens.common.RefreshEvent
import com.tordato.countryradios.screens.common.ReloadEvent
import com.tordato.countryradios.screens.common.UiEvent
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.search.SearchHeader
import com.tordato.countryradios.screens.search.SearchListItem
import com.tordato.countryradios.screens.search.SelectedListItem
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Podcast

class SearchResultsEventLambda(
        private val fragment: SearchResultsFullFragment,
        private val variant: Int
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        val fragment = fragment
        when (variant) {
            0 -> {
                (event as UiPlayerState).also { uiState: UiPlayerState ->
                    val isPlaying = uiState.isPlaying
                    fragment.isPlaying = isPlaying
                    val currentPlayable = uiState.currentPlayable
                    fragment.currentPlayable = currentPlayable
                    // After the adapter has been released and set to null, only the fragment
                    // fields change here.
                    fragment.adapter?.updateSelection(isPlaying, currentPlayable)
                }
            }
            1 -> {
                when (event as UiEvent) {
                    // The non-null payload (true) lets the adapter rebind the rows partially, and
                    // all rows from 0 to itemCount are covered.
                    RefreshEvent -> fragment.adapter?.notifyItemRangeChanged(0, fragment.adapter?.itemCount ?: 0, true)
                    // Rebuilds the list from the items the fragment already holds rather than
                    // fetching new ones.
                    ReloadEvent -> SearchResultsFullFragment.refreshList(fragment, fragment.currentItems())
                }
            }
            else -> {
                (event as SearchListItem).also { it: SearchListItem ->
                    when (it) {
                        is SelectedListItem -> {
                            val item: Any = it.item
                            // Podcast is tested before Playable, so an item that matches both
                            // opens the detail screen instead of playing.
                            when (item) {
                                is Podcast -> {
                                    com.google.firebase.b.j(fragment).navigate(
                                        SearchResultsToPodcastDetailAction(item))
                                }
                                is Playable -> {
                                    // When this value is null the tap does nothing: no play
                                    // request is sent and no flag is set.
                                    val controller = fragment.mediaBrowserConnection.d_3 as com.android.billingclient.api.x?
                                    if (controller != null) {
                                        val bundle = Bundle(1)
                                        // Tags the play request with its origin under the
                                        // "tordato.STATISTICS" key.
                                        bundle.putString("tordato.STATISTICS", "SEARCH")
                                        controller.G().a(bundle, item.mediaID)
                                        // Set only after the request was issued, so it stays
                                        // untouched when there is no controller.
                                        FragmentUtils.setPlayRequested(true)
                                    }
                                }
                            }
                        }
                        is SearchHeader -> true
                    }
                }
            }
        }
    }
}
