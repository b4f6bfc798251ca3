/*
 * Applies one of three value streams to RecentsFragment, chosen by kind: 0 carries list load
 * states, 1 carries player state, and any other value carries list events. List states switch the
 * empty message and progress bar and feed the adapter. Player state is stored on the fragment, so
 * later list updates reapply the same selection. Events either re-lay out the list or ask the view
 * model to reload recents.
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

internal class RecentsObserver(
    private val fragment: RecentsFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as UiState
                val context = fragment.requireContext()
                // While loading, the adapter is not touched, so the old items stay listed under
                // the spinner.
                if (state is Loading) {
                    fragment.emptyMessage.visibility = View.GONE
                    fragment.pbLoading.visibility = View.VISIBLE
                } else if (state is Success) {
                    val data = state.data as List<*>
                    // The empty message shows only for zero items: 0 entries gives VISIBLE and 3
                    // give GONE.
                    fragment.emptyMessage.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
                    fragment.pbLoading.visibility = View.GONE
                    fragment.adapter.updateItems(context, data as List<Any>)
                    // Selection is reapplied after the items change, using the values last stored
                    // by the kind 1 branch.
                    fragment.adapter.updateSelection(fragment.isGridMode, fragment.sessionMapping)
                } else if (state is Failed) {
                    fragment.emptyMessage.visibility = View.VISIBLE
                    fragment.pbLoading.visibility = View.GONE
                    // A failure clears the list instead of keeping the old items.
                    fragment.adapter.updateItems(context, emptyList<Any>())
                    fragment.adapter.updateSelection(fragment.isGridMode, fragment.sessionMapping)
                }
            }
            1 -> {
                val state = value as UiPlayerState
                // These are stored on the fragment so the list-state branch above can reuse them
                // on its next update.
                fragment.isGridMode = state.isPlaying
                fragment.sessionMapping = state.currentPlayable
                fragment.adapter.updateSelection(fragment.isGridMode, fragment.sessionMapping)
            }
            else -> {
                val event = value as ListEvent
                if (event is LayoutChangedEvent) {
                    fragment.updateListLayout()
                } else if (event is RefreshEvent) {
                    fragment.viewModel.refreshRecents()
                }
            }
        }
    }
}
