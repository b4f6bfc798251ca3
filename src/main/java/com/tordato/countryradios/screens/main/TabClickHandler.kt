/*
 * Handles clicks from the main screen; the variant fixed at construction picks the behaviour.
 * Variant 0 treats the value as a MainEvent and dispatches it. A search click is tracked and opens
 * the search screen. A clicked podcast opens its page. A clicked playable item is sent to the
 * player with its statistics source. Variants 1 and 2 select the favorites and podcasts tabs, and
 * any other variant selects preferences. For those, the value is ignored.
 */
package com.tordato.countryradios.screens.main

import android.os.Bundle
import com.garlano.ituner.analytics2.Search
import com.garlano.mytuner.dataprovider.db.objects.PlayableItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.player.playlist.parser.CommonUtils
import com.tordato.countryradios.OpenPodcastDirections
import com.tordato.countryradios.fragments.FragmentUtils
import com.tordato.radios.no.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class TabClickHandler(
    private val activity: MainActivity,
    private val variant: Int,
) : (Any?) -> Unit {

    /**
     * Example: variant 5 falls to else and selects the preferences tab. With variant 0, a null
     * value or one that is not a MainEvent makes the cast throw.
     */
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> (value as MainEvent).handleTabClickITuner(activity)
            1 -> (activity.binding.bottomNavigation as BottomNavigationView).selectedItemId =
                R.id.tab_favorites
            2 -> (activity.binding.bottomNavigation as BottomNavigationView).selectedItemId =
                R.id.tab_podcasts
            else -> (activity.binding.bottomNavigation as BottomNavigationView).selectedItemId =
                R.id.tab_preferences
        }
    }

    private fun MainEvent.handleTabClickITuner(activity: MainActivity) {
        when (this) {
            // Deep-link and tooltip events are accepted here but cause no action.
            SearchClicked -> handleSearchClicked(activity)
            is ClickedItem -> handleClickedItem(activity)
            is DeeplinkSelectHomeTab -> {}
            is TooltipHighlightHomeTab -> {}
        }
    }

    private fun handleSearchClicked(activity: MainActivity) {
        val usageTracker = androidx.versionedparcelable.a_2.j().appUsageTrackerModule
        // Search clicks are only reported during the first session
        if (usageTracker.getOtherSessionsCount() <= 1) {
            // markFirstClickComplete runs before logging, so FIRST_CLICK_SEARCH is logged at most
            // once. trackFirstSessionClick still runs on every search click while the session
            // count is at most 1. Example: a count of 0 or 1 tracks the click, while 2 only
            // navigates.
            if (!usageTracker.isFirstClickComplete()) {
                usageTracker.markFirstClickComplete()
                val analytics = activity.analytics
                timber.log.Timber.d("firstSessionFirstClickSearch()")
                CommonUtils.logEvent(null, "FIRST_CLICK_SEARCH", analytics.sinks)
            }
            activity.analytics.trackFirstSessionClick(Search)
        }
        // Navigation to search happens whether or not anything was tracked.
        com.facebook.appevents.i.m(activity).navigate(R.id.action_to_searchFragment, Bundle(), null)
    }

    private fun ClickedItem.handleClickedItem(activity: MainActivity) {
        // Podcast is matched first, so a Podcast that is also a PlayableItem opens its page and is
        // not played. Items of any other type are ignored.
        when (item) {
            is Podcast -> {
                com.facebook.appevents.i.m(activity).navigate(OpenPodcastDirections(item))
            }
            is PlayableItem -> {
                val mediaController = activity.connection.d_3 as com.android.billingclient.api.x?
                if (mediaController != null) {
                    val transportControls = mediaController.G()
                    val extras = Bundle(1).apply {
                        // The statistics source may be null; it is still stored under this key.
                        putString("tordato.STATISTICS", statisticsOpenSource)
                    }
                    transportControls.a(extras, item.mediaID)
                    // The play request flag is set only after the call above returns.
                    FragmentUtils.setPlayRequested(true)
                }
            }
        }
    }
}
