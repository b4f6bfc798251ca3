/*
 * Turns each UiState a screen's view model emits into the visibility of that screen's loading bar,
 * empty text and list. caseIndex picks the screen: 5 treats receiver as FavoritesFragment2, 6 as
 * RecentsFragment2, and any other index does nothing. Loading shows only the bar. Success hides
 * the bar, loads state.data into the adapter with payload as the Context, and shows the list.
 * Failed hides the bar and shows a database error text.
 */
package androidx.lifecycle

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.home.favorites.FavoritesFragment2
import com.tordato.countryradios.screens.home.recents.RecentsFragment2
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment
import com.tordato.radios.no.R
import kotlin.jvm.internal.Lambda

/**
 * The screens' UiState observers of j0 (cases 5 and 6), moved here so that j0 builds without
 * those screens (the search results' case 4, the region detail's 9, the world tab's 10 and the
 * world filter list's 11 are j0's again). receiver is the screen and payload its context.
 */
class ScreenStateObserver(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Every branch returns Unit. A value that is not a UiState, or a receiver of the wrong screen
     * type, fails at the cast with ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            5 -> {
                val state = value as UiState
                val fav = receiver as FavoritesFragment2
                // Loading is matched by equality, while Success and Failed are matched by type.
                // Any other UiState changes no views.
                if (state == Loading) {
                    (fav.binding.loadingBar as ProgressBar).visibility = View.VISIBLE
                    (fav.binding.emptyText as TextView).visibility = View.GONE
                    (fav.binding.list as RecyclerView).visibility = View.GONE
                } else if (state is Success) {
                    (fav.binding.loadingBar as ProgressBar).visibility = View.GONE
                    val emptyText = fav.binding.emptyText as TextView
                    // The empty text is set on every Success, even when items follow, so it is
                    // already right if the list later empties.
                    emptyText.text = fav.getString(R.string.TRANS_HOME_EMPTY_FAVORITES)
                    @Suppress("UNCHECKED_CAST")
                    val items = state.data as List<Nothing>
                    // For example, an empty list leaves the empty text VISIBLE above a list that
                    // is also shown but has no rows.
                    emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    // With no adapter yet, the items are dropped, but the list below is still made
                    // visible.
                    fav.adapter?.let {
                        it.setItems(payload as Context, items)
                        // Runs only after setItems, passing the fragment's current isTracking and
                        // playbackMapping.
                        it.updateSelection(fav.isTracking, fav.playbackMapping)
                    }
                    (fav.binding.list as RecyclerView).visibility = View.VISIBLE
                } else if (state is Failed) {
                    (fav.binding.loadingBar as ProgressBar).visibility = View.GONE
                    val emptyText = fav.binding.emptyText as TextView
                    // On Failed the list's visibility is left as it was, so rows from an earlier
                    // Success can stay shown under the error text.
                    emptyText.text = fav.getString(R.string.TRANS_DATABASE_ERROR)
                    emptyText.visibility = View.VISIBLE
                }
                Unit
            }
            // Mirrors case 5 for the recents screen, using its own empty string, listAdapter,
            // connected and mediaMetadata.
            6 -> {
                val state = value as UiState
                val fragment = receiver as RecentsFragment2
                if (state == Loading) {
                    (fragment.binding.loadingBar as ProgressBar).visibility = View.VISIBLE
                    (fragment.binding.emptyText as TextView).visibility = View.GONE
                    (fragment.binding.list as RecyclerView).visibility = View.GONE
                } else if (state is Success) {
                    (fragment.binding.loadingBar as ProgressBar).visibility = View.GONE
                    val emptyText = fragment.binding.emptyText as TextView
                    emptyText.text = fragment.getString(R.string.TRANS_HOME_EMPTY_RECENTS)
                    @Suppress("UNCHECKED_CAST")
                    val items = state.data as List<Nothing>
                    emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    fragment.listAdapter?.let {
                        it.setItems(payload as Context, items)
                        // As in case 5, selection is refreshed only after the new items are set.
                        it.updateSelection(fragment.connected, fragment.mediaMetadata)
                    }
                    (fragment.binding.list as RecyclerView).visibility = View.VISIBLE
                } else if (state is Failed) {
                    (fragment.binding.loadingBar as ProgressBar).visibility = View.GONE
                    val emptyText = fragment.binding.emptyText as TextView
                    emptyText.text = fragment.getString(R.string.TRANS_DATABASE_ERROR)
                    // The list is not hidden here either.
                    emptyText.visibility = View.VISIBLE
                }
                Unit
            }
            // Case 9 (the region detail) is j0's.
            // Case 10 (the world tab) is j0's.
            // Case 11 (the world filter list) is j0's.
            else -> {
                // The other cases are j0's.
                Unit
            }
        }
    }
}
