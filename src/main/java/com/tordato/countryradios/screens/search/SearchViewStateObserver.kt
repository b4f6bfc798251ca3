/*
 * Applies view model emissions to a SearchFragment2's views and adapter. The two public
 * constructors differ only in parameter order, which fixes the kind: (fragment, context) renders
 * UiState values and (context, fragment) handles ListUiEvent values. Both paths read the
 * fragment's binding and reach the adapter through ?., so once the adapter is released the list
 * updates are skipped while the views still change.
 */
package com.tordato.countryradios.screens.search

import android.content.Context
import android.view.View
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.common.LayoutChangedEvent
import com.tordato.countryradios.screens.common.ListUiEvent
import com.tordato.countryradios.screens.common.RefreshItemsEvent
import com.tordato.radios.no.R

// kind 0 renders search states, kind 1 reacts to list layout events
class SearchViewStateObserver private constructor(
    private val kind: Int,
    private val context: Context,
    private val fragment: SearchFragment2
) : (Any?) -> Unit {

    constructor(context: Context, fragment: SearchFragment2) : this(1, context, fragment)

    constructor(fragment: SearchFragment2, context: Context) : this(0, context, fragment)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as UiState
                // Loading hides the whole results block until a Success or Failed state shows it
                // again.
                if (state is Loading) {
                    fragment.binding.root.visibility = View.GONE
                    fragment.binding.tvRequestMessage.visibility = View.INVISIBLE
                } else if (state is Success) {
                    // The content type picks which list of the result to show; an unknown or
                    // missing type yields an empty list, so the no-results message appears.
                    val objects: List<*> =
                        when (fragment.arguments?.getInt("ARG_CONTENT_TYPE", -1) ?: -1) {
                            1 -> (state.data as SearchResultResolved).stations
                            2 -> (state.data as SearchResultResolved).podcasts
                            else -> emptyList<Any>()
                        }
                    // Only the first ten items are shown, and show-more appears only when there
                    // are more; e.g. 11 stations show 10 rows plus the button, while exactly 10
                    // show 10 rows without it.
                    fragment.binding.showMoreResults.visibility =
                        if (objects.size > 10) View.VISIBLE else View.INVISIBLE
                    fragment.adapter?.updateItems(fragment.requireContext(), objects.take(10) as List<Any>)
                    // The no-results text is always set, replacing an earlier network-error text,
                    // but it is visible only for an empty list.
                    fragment.binding.tvRequestMessage.text = fragment.getString(R.string.TRANS_GENERAL_NO_RESULTS)
                    fragment.binding.tvRequestMessage.visibility =
                        if (objects.isEmpty()) View.VISIBLE else View.GONE
                    fragment.binding.root.visibility = View.VISIBLE
                    // Selection is reapplied after the items change, using the fragment's current
                    // isPlaying and mapping.
                    fragment.adapter?.updateSelection(fragment.isPlaying, fragment.mapping)
                } else if (state is Failed) {
                    // Failed clears the list and shows the network error, keeping the block
                    // visible so the message can be seen.
                    fragment.binding.showMoreResults.visibility = View.INVISIBLE
                    fragment.binding.tvRequestMessage.text = fragment.getString(R.string.TRANS_NETWORK_ERROR)
                    fragment.binding.tvRequestMessage.visibility = View.VISIBLE
                    fragment.adapter?.let {
                        it.updateItems(context, emptyList<Any>())
                        it.updateSelection(fragment.isPlaying, fragment.mapping)
                    }
                    fragment.binding.root.visibility = View.VISIBLE
                }
            }

            else -> {
                val event = value as ListUiEvent
                if (event is RefreshItemsEvent) {
                    // A refresh repaints every row through notifyItemRangeChanged with payload
                    // true, but only when this check on pref_key_best_list_is_grid returns false.
                    if (!io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)) {
                        fragment.adapter?.let { it.notifyItemRangeChanged(0, it.itemCount, true) }
                    }
                } else if (event is LayoutChangedEvent) {
                    fragment.adapter?.let {
                        // compactLayout is set before updateLayout runs, so the rebuilt layout
                        // uses the freshly read value.
                        it.compactLayout = io.cyvonex.geolocation.data.db.a_2.n(
                            fragment.context,
                            R.string.pref_key_best_list_is_grid, true
                        )
                        it.updateLayout(fragment.requireContext())
                    }
                }
            }
        }
    }
}
