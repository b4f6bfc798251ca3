/*
 * Handles item selection on a bottom navigation bar by logging analytics for the clicked tab and
 * then asking NavigationUI to open the matching destination. Each call casts target to
 * MainActivity and payload to NavController, so both must hold those types or the call throws
 * ClassCastException. The five known tab ids each log a debug line and a fixed string event, and
 * may also track a typed first-session event. Any other id goes straight to navigation, which runs
 * after the logging on every call.
 */
package androidx.media3.exoplayer.analytics

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.garlano.gamesapi.GamesApi
import com.garlano.ituner.analytics2.Favorites
import com.garlano.ituner.analytics2.HomeOrNationals
import com.garlano.ituner.analytics2.Podcasts
import com.garlano.ituner.analytics2.RegionList
import com.garlano.ituner.analytics2.WorldTab
import com.garlano.player.playlist.parser.ParserUtils
import com.google.android.material.navigation.NavigationBarView
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.radios.no.R

/**
 * SwitchDispatchTask's g, moved here unchanged so the main activity's bottom navigation builds
 * without SwitchDispatchTask's other callbacks: target is the MainActivity and payload its
 * NavController. A tab click logs its event, then opens the tab's destination.
 */
class MainTabSelectedListener(
    _this: Any?,
    _param: Any?
) : NavigationBarView.OnItemSelectedListener {

    /**
     * Both constructor values are stored untyped and only cast when an item is selected, so a
     * wrong type surfaces on the first click rather than at construction.
     */
    val target: Any? = _this
    val payload: Any? = _param

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val controller = payload as NavController
        // This local shadows the target field with its MainActivity-typed cast, so the branches
        // below see the activity and not the raw field.
        val target = this@MainTabSelectedListener.target as MainActivity
        val itemId = item.itemId
        when (itemId) {
            R.id.tab_nationals -> {
                val billing = (target.gamesApiLazy.value as GamesApi)
                val analytics = target.analytics
                timber.log.Timber.d("clickedNationals()")
                // The event name is fixed per tab, so a click on tab_nationals always sends
                // "V2_CLICKED_NATIONALS" to the activity's analytics sinks.
                ParserUtils.logEvent(null, "V2_CLICKED_NATIONALS", analytics.sinks)
                // The string event is logged on every tab click, but the typed event is tracked
                // only when this count is at most 1.
                if (androidx.versionedparcelable.a_2.j().appUsageTrackerModule.getOtherSessionsCount() <= 1) {
                    target.analytics.trackFirstSessionClick(HomeOrNationals)
                }
            }
            // This branch and the three after it repeat the nationals steps, changing only the log
            // text, the event name and the tracked object, such as RegionList here and WorldTab
            // for tab_world.
            R.id.tab_locals -> {
                val billing = (target.gamesApiLazy.value as GamesApi)
                val analytics = target.analytics
                timber.log.Timber.d("clickedRegionals()")
                ParserUtils.logEvent(null, "V2_CLICKED_REGIONALS", analytics.sinks)
                // The count is read again on every click, so once it exceeds 1 later clicks send
                // only the string event.
                if (androidx.versionedparcelable.a_2.j().appUsageTrackerModule.getOtherSessionsCount() <= 1) {
                    target.analytics.trackFirstSessionClick(RegionList)
                }
            }
            R.id.tab_podcasts -> {
                val billing = (target.gamesApiLazy.value as GamesApi)
                val analytics = target.analytics
                timber.log.Timber.d("clickedPodcasts()")
                ParserUtils.logEvent(null, "V2_CLICKED_PODCASTS", analytics.sinks)
                if (androidx.versionedparcelable.a_2.j().appUsageTrackerModule.getOtherSessionsCount() <= 1) {
                    target.analytics.trackFirstSessionClick(Podcasts)
                }
            }
            R.id.tab_favorites -> {
                val billing = (target.gamesApiLazy.value as GamesApi)
                val analytics = target.analytics
                timber.log.Timber.d("clickedFavorites()")
                ParserUtils.logEvent(null, "V2_CLICKED_FAVORITES", analytics.sinks)
                if (androidx.versionedparcelable.a_2.j().appUsageTrackerModule.getOtherSessionsCount() <= 1) {
                    target.analytics.trackFirstSessionClick(Favorites)
                }
            }
            R.id.tab_world -> {
                val billing = (target.gamesApiLazy.value as GamesApi)
                val analytics = target.analytics
                timber.log.Timber.d("clickedWorld()")
                ParserUtils.logEvent(null, "V2_CLICKED_WORLD", analytics.sinks)
                if (androidx.versionedparcelable.a_2.j().appUsageTrackerModule.getOtherSessionsCount() <= 1) {
                    target.analytics.trackFirstSessionClick(WorldTab)
                }
            }
        }
        // If the first call reports false, the identical call runs once more and its result is not
        // checked.
        if (!NavigationUI.onNavDestinationSelected(item, controller)) {
            NavigationUI.onNavDestinationSelected(item, controller)
        }
        // Returns true for every item, including ids not matched above.
        return true
    }
}
