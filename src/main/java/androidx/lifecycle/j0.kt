/*
 * Turns one value into a side effect chosen by caseIndex: it maps a value into a MediatorLiveData,
 * renders a UiState into one of five fragments' adapters and views, handles a back press on a
 * NavController, or inserts a row through a ContentProviderClient. Each instance holds a captured
 * receiver and payload and is then invoked with the observed or supplied value. Its only state is
 * those two fields and the views and adapters they reach. The UiState cases read fragment fields
 * such as binding, adapter and selection state when invoke runs, so those must be set before
 * states arrive. Case 12 returns the insert result, and every other path returns Unit.
 */
package androidx.lifecycle

import android.content.ContentProviderClient
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.RecyclerView
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.fragments.SearchResultsFullFragment
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment
import com.tordato.countryradios.screens.search.SearchResultResolved
import com.tordato.countryradios.screens.world.WorldPlayablesFragment
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment
import com.tordato.radios.no.R
import kotlin.jvm.internal.Lambda

/**
 * One function object serves the cases chosen by caseIndex that the start and the built screens
 * use (0, 4, 7 to 12). receiver and payload hold the values each case captured, and they must
 * match the types that case casts to, or invoke throws ClassCastException. The favorites' and
 * recents' UiState observers (5, 6) are ScreenStateObserver's, the geo truth response (13) is
 * GeoTruthResponseLambda's, and the cases on libraries' internals (1, 2, 3, 14 to 19 and the
 * handler removal) are InternalsLambda's.
 */
class j0(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Dispatch uses caseIndex alone. Each case casts value to the type it expects, so a value of
     * the wrong type throws ClassCastException. A caseIndex not listed falls to the else branch
     * and does nothing.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val mapped = (payload as androidx.arch.core.util.Function<Any?, Any?>).apply(value)
                @Suppress("UNCHECKED_CAST")
                (receiver as MediatorLiveData<Any?>).value = mapped
                Unit
            }
            4 -> {
                val state = value as UiState
                // Loading is ignored here, so the list keeps showing the previous results until a
                // Success or Failed arrives.
                if (state !is Loading) {
                    val context = payload as Context
                    val fragment = receiver as SearchResultsFullFragment
                    if (state is Success) {
                        // kind picks which part of the resolved search result is shown: 1 gives
                        // stations and 2 gives podcasts. Any other kind throws on Success, so kind
                        // 0 with Success fails. With Failed it does not, because kind is read only
                        // on Success.
                        val list = when (fragment.kind) {
                            1 -> (state.data as SearchResultResolved).stations
                            2 -> (state.data as SearchResultResolved).podcasts
                            else -> throw IllegalArgumentException("Unrecognized search results")
                        }
                        // A null adapter skips the update. Otherwise the selection is reapplied
                        // after the new items from the fragment's isPlaying and currentPlayable.
                        fragment.adapter?.let {
                            it.updateItems(context, list)
                            it.updateSelection(fragment.isPlaying, fragment.currentPlayable)
                        }
                    } else if (state is Failed) {
                        // Failed clears the list rather than showing any error text, since this
                        // fragment has no empty or error view in this code.
                        fragment.adapter?.let {
                            it.updateItems(context, emptyList())
                            it.updateSelection(fragment.isPlaying, fragment.currentPlayable)
                        }
                    }
                }
                Unit
            }
            7 -> {
                val state = value as UiState
                val context = payload as Context
                val homeTabItemFragment = receiver as HomeTabItemFragment
                // While loading, the list stays visible but is emptied and nothing is selected, so
                // only the spinner shows content.
                if (state == Loading) {
                    (homeTabItemFragment.binding.secondView as ProgressBar).visibility = View.VISIBLE
                    (homeTabItemFragment.binding.fourthView as TextView).visibility = View.GONE
                    (homeTabItemFragment.binding.thirdView as RecyclerView).visibility = View.VISIBLE
                    homeTabItemFragment.adapter?.let {
                        it.updateItems(context, emptyList())
                        it.updateSelection(false, null)
                    }
                } else if (state is Success) {
                    (homeTabItemFragment.binding.secondView as ProgressBar).visibility = View.GONE
                    val emptyText = homeTabItemFragment.binding.fourthView as TextView
                    // The text is reset to the generic empty message on every Success, because an
                    // earlier Failed may have set it to the database error.
                    emptyText.text = homeTabItemFragment.getString(R.string.TRANS_GENERAL_LIST_EMPTY)
                    @Suppress("UNCHECKED_CAST")
                    val items = state.data as List<Nothing>
                    // The empty text shows only for an empty list: zero items gives VISIBLE, three
                    // items gives GONE.
                    emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    homeTabItemFragment.adapter?.let {
                        it.updateItems(context, items)
                        // Selection comes from pendingLoad and mapping, in the argument positions
                        // that case 4 fills with isPlaying and currentPlayable.
                        it.updateSelection(homeTabItemFragment.pendingLoad, homeTabItemFragment.mapping)
                    }
                    (homeTabItemFragment.binding.thirdView as RecyclerView).visibility = View.VISIBLE
                } else if (state is Failed) {
                    (homeTabItemFragment.binding.secondView as ProgressBar).visibility = View.GONE
                    val emptyText = homeTabItemFragment.binding.fourthView as TextView
                    // Failed leaves the adapter's items and the list's visibility as they were,
                    // and only shows the error text.
                    emptyText.text = homeTabItemFragment.getString(R.string.TRANS_DATABASE_ERROR)
                    emptyText.visibility = View.VISIBLE
                }
                Unit
            }
            8 -> {
                // The tab switch needs exactly two entries in the back stack (the graph and the
                // settings) and a current destination named /tab_preferences. In that case the
                // settings are popped, then the nationals tab opens, and navigateUp() is skipped.
                val navController = receiver as NavController
                val activity = payload as MainActivity
                // Back from the preferences tab returns to the nationals tab instead of leaving
                runCatching {
                    // Any exception thrown in this block is caught by runCatching, and control
                    // falls through to navigateUp(). This also happens when popBackStack() has
                    // already run.
                    if (navController.currentBackStack.value.size == 2) {
                        var onPreferencesTab = false
                        val current = navController.currentDestination
                        if (current != null) {
                            // A null current destination counts as not being on the preferences
                            // tab.
                            onPreferencesTab = current.displayName.endsWith("/tab_preferences")
                        }
                        if (onPreferencesTab) {
                            navController.popBackStack()
                            navController.navigate(
                                R.id.tab_nationals, null,
                                navOptions { androidx.navigation.r(navController, 3).invoke(this) }
                            )
                            // runCatching is inline, so this return leaves invoke itself and skips
                            // the navigateUp() call below.
                            return Unit
                        }
                    }
                }
                // Reached whenever the tab switch did not happen. A false result from navigateUp()
                // finishes the activity.
                if (!navController.navigateUp()) {
                    activity.finish()
                }
                Unit
            }
            9 -> {
                val state = value as UiState
                val fragment = receiver as RegionDetailFragment
                if (state is Loading) {
                    fragment.binding.pbLoading.visibility = View.VISIBLE
                    fragment.binding.itemList.visibility = View.GONE
                    // INVISIBLE keeps the empty text's layout space while loading, whereas the
                    // list is removed with GONE.
                    fragment.binding.tvEmpty.visibility = View.INVISIBLE
                } else if (state is Success) {
                    fragment.binding.tvEmpty.visibility = View.INVISIBLE
                    fragment.binding.pbLoading.visibility = View.INVISIBLE
                    fragment.binding.itemList.visibility = View.VISIBLE
                    // Items reach the adapter with no selection update. An empty list shows no
                    // message, because tvEmpty stays INVISIBLE on Success.
                    @Suppress("UNCHECKED_CAST")
                    fragment.adapter?.updateItems(payload as Context, state.data as List<Any>)
                } else if (state is Failed) {
                    fragment.binding.pbLoading.visibility = View.INVISIBLE
                    fragment.binding.itemList.visibility = View.GONE
                    fragment.binding.tvEmpty.visibility = View.VISIBLE
                }
                Unit
            }
            10 -> {
                val state = value as UiState
                val fragment = receiver as WorldPlayablesFragment
                // Loading hides both the list and the empty text, so the spinner is the only thing
                // shown.
                if (state == Loading) {
                    fragment.binding.pbLoading.visibility = View.VISIBLE
                    fragment.binding.tvEmpty.visibility = View.GONE
                    fragment.binding.rvList.visibility = View.GONE
                } else if (state is Success) {
                    fragment.binding.pbLoading.visibility = View.GONE
                    fragment.adapter?.let {
                        @Suppress("UNCHECKED_CAST")
                        it.updateItems(payload as Context, state.data as List<Nothing>)
                        // Selection is restored from pending and sessionMapping right after the
                        // items are replaced.
                        it.updateSelection(fragment.pending, fragment.sessionMapping)
                    }
                    // With an empty list, rvList is never made visible and keeps whatever
                    // visibility it had, which is GONE after a Loading. So zero items shows only
                    // the generic empty text.
                    if ((state.data as List<*>).isEmpty()) {
                        val empty = fragment.binding.tvEmpty
                        empty.text = fragment.getString(R.string.TRANS_GENERAL_LIST_EMPTY)
                        empty.visibility = View.VISIBLE
                    } else {
                        fragment.binding.tvEmpty.visibility = View.GONE
                        fragment.binding.rvList.visibility = View.VISIBLE
                    }
                } else if (state is Failed) {
                    fragment.binding.pbLoading.visibility = View.GONE
                    val empty = fragment.binding.tvEmpty
                    empty.text = fragment.getString(R.string.TRANS_DATABASE_ERROR)
                    // rvList keeps its prior visibility on Failed. The next Success either
                    // replaces this error text or hides it.
                    empty.visibility = View.VISIBLE
                }
                Unit
            }
            11 -> {
                val state = value as UiState
                val fragment = receiver as WorldPlayablesFilterListFragment
                if (state is Loading) {
                    fragment.binding.progress.visibility = View.VISIBLE
                    fragment.binding.rvRadiosList.visibility = View.GONE
                    // This follows the same pattern as case 9 with this fragment's own views: the
                    // empty view is INVISIBLE, not GONE, during Loading and Success.
                    fragment.binding.empty.visibility = View.INVISIBLE
                } else if (state is Success) {
                    fragment.binding.empty.visibility = View.INVISIBLE
                    fragment.binding.progress.visibility = View.INVISIBLE
                    fragment.binding.rvRadiosList.visibility = View.VISIBLE
                    // The adapter gets the items with no selection update and no empty-list
                    // message.
                    @Suppress("UNCHECKED_CAST")
                    fragment.adapter?.updateItems(payload as Context, state.data as List<Any>)
                } else if (state is Failed) {
                    fragment.binding.progress.visibility = View.INVISIBLE
                    fragment.binding.rvRadiosList.visibility = View.GONE
                    fragment.binding.empty.visibility = View.VISIBLE
                }
                Unit
            }
            12 -> {
                // A null client makes this case return null without inserting. Otherwise it
                // inserts payload, which may be null, at the receiver Uri and returns the Uri that
                // insert gives back. A RemoteException from insert is not caught here.
                val client = value as ContentProviderClient?
                client?.insert(receiver as Uri, payload as ContentValues?)
            }
            else -> {
                // The other cases are ScreenStateObserver's, GeoTruthResponseLambda's and InternalsLambda's.
                Unit
            }
        }
    }
}
