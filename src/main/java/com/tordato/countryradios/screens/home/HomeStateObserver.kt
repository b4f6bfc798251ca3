/*
 * Reacts to LiveData values for HomeFragment: kind 0 handles the tabs UiState and any other kind
 * handles MainViewModel events. Loading shows progress and hides the tabs. Success installs the
 * tab list, chooses a page and reveals the tabs. Failed shows a network error and reports it to
 * Crashlytics. Events only store a deeplink or tooltip request on the fragment and try to apply it
 * at once.
 */
package com.tordato.countryradios.screens.home

import android.view.View
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.main.ClickedItem
import com.tordato.countryradios.screens.main.DeeplinkSelectHomeTab
import com.tordato.countryradios.screens.main.MainEvent
import com.tordato.countryradios.screens.main.NoOpEvent
import com.tordato.countryradios.screens.main.TooltipHighlightHomeTab
import com.tordato.radios.no.R
import com.google.firebase.crashlytics.FirebaseCrashlytics

class HomeStateObserver(private val fragment: HomeFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val it = p1 as UiState
                if (it == Loading) {
                    fragment.binding.tvError.visibility = View.GONE
                    fragment.binding.emptyContentShadow.visibility = View.VISIBLE
                    fragment.binding.crHomeProgress.visibility = View.VISIBLE
                    // INVISIBLE keeps the tab container's space in the layout while it is hidden.
                    fragment.binding.crHomeTabsContainer.visibility = View.INVISIBLE
                } else if (it is Success) {
                    // Replaces the whole list; since item ids are hashes of tab types, pages whose
                    // type is still present keep their fragments.
                    fragment.tabsAdapter?.tabs = (it.data as GetHomeTabsResult).tabs
                    fragment.tabsAdapter?.notifyDataSetChanged()

                    if (fragment.pendingRegionTab == null) {
                        // Only restore saved tab preference when there's no pending deeplink tab
                        fragment.tabsAdapter?.let { adapter ->
                            val tabKeyPref = io.cyvonex.geolocation.data.db.a_2.w(
                                fragment.requireActivity().application,
                                R.string.pref_key_other_home_tab_key,
                                null
                            )
                            // The saved key wins; without one, the first tab that is neither
                            // FAVORITES nor RECENTS is used. Example: [FAVORITES, RECENTS,
                            // COUNTRY_TOP] gives 1. An unknown key, or a list holding only those
                            // two, gives -1.
                            val savedIndex = if (tabKeyPref != null) adapter.indexOfType(tabKeyPref)
                            else adapter.tabs?.indexOfFirst { tab -> tab.type != "FAVORITES" && tab.type != "RECENTS" } ?: -1
                            // Any index outside 0 until itemCount, including -1, falls back to the
                            // first page.
                            val targetIndex = savedIndex.takeIf { index -> index in 0 until adapter.itemCount } ?: 0
                            if (fragment.binding.crHomeViewPager.currentItem != targetIndex) {
                                // false jumps without the smooth scroll that deeplink selection
                                // uses.
                                fragment.binding.crHomeViewPager.setCurrentItem(targetIndex, false)
                            }
                        }
                        // Runs after the saved page is restored, so its already-current check sees
                        // the final page.
                        HomeFragment.showTooltip(fragment)
                    } else {
                        // Apply the pending tab selection from the deeplink
                        HomeFragment.applyPendingTab(fragment)
                    }

                    fragment.binding.tvError.visibility = View.GONE
                    fragment.binding.emptyContentShadow.visibility = View.GONE
                    fragment.binding.crHomeProgress.visibility = View.GONE
                    fragment.binding.crHomeTabsContainer.visibility = View.VISIBLE
                } else if (it is Failed) {
                    fragment.binding.crHomeProgress.visibility = View.GONE
                    fragment.binding.emptyContentShadow.visibility = View.VISIBLE
                    fragment.binding.tvError.text = fragment.getString(R.string.TRANS_NETWORK_ERROR)
                    fragment.binding.tvError.visibility = View.VISIBLE
                    // The error is recorded rather than rethrown, with the Failed throwable kept
                    // as the cause.
                    FirebaseCrashlytics.getInstance().recordException(RuntimeException("Unexpected error loading tabs (Nationals)", it.throwable))
                }
            }
            else -> {
                // NoOpEvent, ClickedItem, null and any other event type are ignored; only the two
                // home-tab requests are acted on.
                val event = p1 as MainEvent?

                if (event != NoOpEvent && event !is ClickedItem) {
                    when (event) {
                        is DeeplinkSelectHomeTab -> {
                            // Stored before the attempt so that a Success arriving later can still
                            // apply it if tabs are not loaded yet.
                            fragment.pendingRegionTab = event
                            HomeFragment.applyPendingTab(fragment)
                        }
                        is TooltipHighlightHomeTab -> {
                            // Kept after showing, because showTooltip never clears it.
                            fragment.pendingTooltip = event
                            HomeFragment.showTooltip(fragment)
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
