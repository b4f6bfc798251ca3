/*
 * Performs the same three-way dispatch as the recents observer, applied to RecommendedFragment:
 * kind 0 carries list load states, 1 carries player state, and any other value carries list
 * events. The list and player branches behave the same as for recents. Events differ: a layout
 * change reloads the fragment, and a refresh only redraws the adapter, and only when a stored
 * preference allows it.
 */
package com.tordato.countryradios.screens.favoritesrecents

import android.view.View
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.common.LayoutChangedEvent
import com.tordato.countryradios.screens.common.ListEvent
import com.tordato.countryradios.screens.common.RefreshEvent
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.radios.no.R
import io.cyvonex.geolocation.data.db.JavaClassMapper

internal class RecommendedObserver(
    private val fragment: RecommendedFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as UiState
                val context = fragment.requireContext()
                // While loading, the adapter keeps its old items.
                if (state is Loading) {
                    fragment.emptyMessage.visibility = View.GONE
                    fragment.pbLoading.visibility = View.VISIBLE
                } else if (state is Success) {
                    val data = state.data as List<*>
                    // Zero items show the empty message, and any items hide it.
                    fragment.emptyMessage.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
                    fragment.pbLoading.visibility = View.GONE
                    fragment.adapter.updateItems(context, data as List<Any>)
                    fragment.adapter.updateSelection(fragment.isGridMode, fragment.sessionMapping)
                } else if (state is Failed) {
                    fragment.emptyMessage.visibility = View.VISIBLE
                    fragment.pbLoading.visibility = View.GONE
                    // A failure clears the adapter and leaves the empty message showing.
                    fragment.adapter.updateItems(context, emptyList<Any>())
                    fragment.adapter.updateSelection(fragment.isGridMode, fragment.sessionMapping)
                }
            }
            1 -> {
                val state = value as UiPlayerState
                // These are stored so the list-state branch reapplies the same selection after
                // each item update.
                fragment.isGridMode = state.isPlaying
                fragment.sessionMapping = state.currentPlayable
                fragment.adapter.updateSelection(fragment.isGridMode, fragment.sessionMapping)
            }
            else -> {
                val event = value as ListEvent
                if (event is LayoutChangedEvent) {
                    fragment.reload()
                } else if (event is RefreshEvent && !JavaClassMapper.getBooleanPref(fragment.context, R.string.pref_key_best_list_is_grid, true)) {
                    fragment.adapter.refreshAll()
                }
            }
        }
    }
}
