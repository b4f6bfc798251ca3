/*
 * Routes media-service callbacks to one screen, chosen by the integer type fixed at construction.
 * Each of the four overrides switches on type, casts target to the matching screen and calls that
 * screen's refresh or selection methods. On the list screens (4, 6, 7, 9, 11, 12) the metadata and
 * playback-state callbacks share fragment fields. Each callback stores its own value (the c.h
 * result or the p_2.m flag) and passes the other value, last stored by the opposite callback, to
 * the adapter. That way the adapter gets the newest of both, whichever arrives first.
 * onBillingResult brings a screen up to date on connection, and onDisconnected changes no screen
 * state.
 */
package com.garlano.ituner.application.activities

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.datastore.core.PlayerScreenLambda
import androidx.navigation.fragment.j
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.AlarmService
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback
import com.tordato.countryradios.common.miniplayer.MiniPlayerFragment
import com.tordato.countryradios.screens.favoritesrecents.FavoritesRecentsFragment
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment
import com.tordato.countryradios.screens.player.SlidingPlayerActivity
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment
import com.tordato.countryradios.screens.preferences.PreferencesFragment
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment
import com.tordato.countryradios.screens.search.SearchFragment
import com.tordato.countryradios.screens.world.WorldPlayablesFragment
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment
import com.criteo.publisher.logging.c
import com.criteo.publisher.util.p_2
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Forwards media service connection, metadata and playback callbacks to the screen selected by [type]:
 * the alarm (0), the mini player (1), the favorites screen (2), near me (4), the home tab page (6),
 * a podcast (7), the settings (8), a region (9), search (10), the world tab (11), a world filter
 * list (12) and the player (13, the branches that take a [SlidingPlayerActivity]). Except for
 * [SlidingPlayerActivity], the [target] is a [WeakReference] to the screen. The favorites (3) and
 * recents (5) home-tab versions' kinds are ScreenMediaCallbackAdapter's.
 */
class MediaCallbackAdapter(
    val target: Any,
    val type: Int
) : BillingConnectionListener, ServiceConnectionCallback {

    /**
     * Every branch except the player's reads the screen through a WeakReference and does nothing
     * once it has been collected.
     */
    override fun onBillingResult(controller: x) {
        // Only types 0, 1 and 13 act on the connection; every other value falls to the else
        // branch. Because generic types are erased, that branch's cast accepts any WeakReference
        // whatever screen it holds, and the referent is read and then dropped.
        when (type) {
            0 -> {
                val activity = (target as WeakReference<AlarmActivity>).get()
                if (activity != null) {
                    Timber.d("onConnected()")
                    val intent = Intent(activity, AlarmService::class.java)
                    // Android's stopService has no effect and returns false when the service is
                    // not running, so this is harmless on every connection; the alarm content is
                    // updated only after the stop request.
                    activity.stopService(intent)
                    activity.updateContent()
                }
            }
            1 -> {
                val fragment = (target as WeakReference<MiniPlayerFragment>).get()
                if (fragment != null) {
                    // When c.h gives a non-null result for controller.B(), the mini player is
                    // redrawn at once; otherwise the else branch defers the redraw to the observer
                    // below.
                    if (c.h(controller.B()) != null) {
                        fragment.updateMiniPlayer()
                    } else {
                        // No metadata yet: refresh once the observed data arrives
                        val liveData = fragment.currentStation
                        val viewLifecycleOwner = fragment.viewLifecycleOwner
                        val callback = PlayerScreenLambda(fragment, 8)
                        // Observing with the view's lifecycle owner makes LiveData remove the
                        // observer when the fragment's view is destroyed, so the callback cannot
                        // reach a view that no longer exists.
                        liveData.observe(viewLifecycleOwner, j(2, callback))
                    }
                }
            }
            // The player is the only target held strongly, so there is no null check here; target
            // must be the activity itself or the cast throws.
            13 -> {
                // The player shows what the session holds as soon as its controller is there.
                (target as SlidingPlayerActivity).apply {
                    refreshPlaybackViews()
                    refreshMetadataViews()
                    refreshControls()
                }
            }
            else -> {
                // The preferences screen does not react to the connection
                (target as WeakReference<PreferencesFragment>).get()
            }
        }
    }

    /**
     * Only the alarm branch does anything, and that is a debug log while the activity is still
     * alive.
     */
    override fun onDisconnected() {
        when (type) {
            0 -> {
                if ((target as WeakReference<AlarmActivity>).get() != null) {
                    Timber.d("onDisconnected()")
                }
            }
            // The mini player is left as it is; nothing is cleared when the connection drops.
            1 -> {}
            // Nor does the player: it waits for the next connection or callback.
            13 -> {}
            else -> {
                // The preferences screen does not react to the disconnection
                (target as WeakReference<PreferencesFragment>).get()
            }
        }
    }

    /**
     * Each list branch stores the new c.h result in a fragment field before calling the adapter,
     * so a later onPlaybackStateChanged can pass that same value alongside its fresh flag.
     */
    override fun onMetadataChanged(compat: MediaMetadataCompat) {
        when (type) {
            0 -> (target as WeakReference<AlarmActivity>).get()?.updateContent()
            1 -> (target as WeakReference<MiniPlayerFragment>).get()?.updateMiniPlayer()
            // Favorites (2) and search (10) have no adapter call: they store the value and let the
            // class-level postDisplayState redraw from the fragment's fields.
            2 -> {
                val fragment = (target as WeakReference<FavoritesRecentsFragment>).get()
                fragment?.let {
                    it.sessionMapping = c.h(compat)
                    FavoritesRecentsFragment.postDisplayState(it)
                }
            }
            // Types 3 and 5 (the favorites and recents home-tab versions) are ScreenMediaCallbackAdapter's.
            4 -> {
                val fragment = (target as WeakReference<NearMeFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.mediaMapper = matcher
                    // The first argument is the flag onPlaybackStateChanged last stored. Example:
                    // if playback last reported true, permissionRequested still holds true, so the
                    // adapter gets true with the new matcher. If listingAdapter is null, the field
                    // is still set and used on the next update.
                    it.listingAdapter?.updateSelection(it.permissionRequested, matcher)
                }
            }
            6 -> {
                val fragment = (target as WeakReference<HomeTabItemFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.mapping = matcher
                    it.adapter?.updateSelection(it.pendingLoad, matcher)
                }
            }
            7 -> {
                val fragment = (target as WeakReference<PodcastDetailFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.mediaIdMatcher = matcher
                    it.adapter?.updateSelectedPosition(it.isPlaying, matcher)
                }
            }
            // The settings screen ignores metadata, as it ignores the connection.
            8 -> {}
            9 -> {
                val fragment = (target as WeakReference<RegionDetailFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.mediaIdMatcher = matcher
                    it.adapter?.updateSelection(it.isPlaying, matcher)
                }
            }
            10 -> {
                val fragment = (target as WeakReference<SearchFragment>).get()
                fragment?.let {
                    it.nowPlaying = c.h(compat)
                    SearchFragment.postDisplayState(it)
                }
            }
            11 -> {
                val fragment = (target as WeakReference<WorldPlayablesFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.sessionMapping = matcher
                    it.adapter?.updateSelection(it.pending, matcher)
                }
            }
            12 -> {
                val fragment = (target as WeakReference<WorldPlayablesFilterListFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.sessionMapping = matcher
                    it.adapter?.updateSelection(it.stateFlag, matcher)
                }
            }
            else -> {
                (target as SlidingPlayerActivity).apply {
                    refreshPlaybackViews()
                    refreshMetadataViews()
                    refreshControls()
                }
            }
        }
    }

    /**
     * Each list branch computes one flag with p_2.m and stores it in the field that
     * onMetadataChanged passes as its first argument. The branch then hands the adapter that flag
     * together with the value onMetadataChanged last stored.
     */
    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (type) {
            0 -> (target as WeakReference<AlarmActivity>).get()?.updateContent()
            1 -> (target as WeakReference<MiniPlayerFragment>).get()?.updateMiniPlayer()
            2 -> {
                val fragment = (target as WeakReference<FavoritesRecentsFragment>).get()
                fragment?.let {
                    val connection = it.mediaBrowserConnection
                    // Favorites reads the controller from its own connection's d_3 instead of
                    // relying only on the callback's state; while that is null, neither the flag
                    // nor the display changes.
                    val controller = connection.d_3 as x?
                    if (controller != null) {
                        // isGridMode comes from p_2.m applied to controller.D(), not to the state
                        // passed in.
                        it.isGridMode = p_2.m(controller.D())
                        FavoritesRecentsFragment.postDisplayState(it)
                    }
                }
            }
            // Types 3 and 5 (the favorites and recents home-tab versions) are ScreenMediaCallbackAdapter's.
            4 -> {
                val fragment = (target as WeakReference<NearMeFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.permissionRequested = isPlaying
                    // The flag is stored before the adapter call, so the next metadata update
                    // pairs its new value with this flag even if listingAdapter is null now.
                    it.listingAdapter?.updateSelection(isPlaying, it.mediaMapper)
                }
            }
            6 -> {
                val fragment = (target as WeakReference<HomeTabItemFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.pendingLoad = isPlaying
                    it.adapter?.updateSelection(isPlaying, it.mapping)
                }
            }
            7 -> {
                val fragment = (target as WeakReference<PodcastDetailFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.isPlaying = isPlaying
                    it.adapter?.updateSelectedPosition(isPlaying, it.mediaIdMatcher)
                }
            }
            // Settings ignore playback state too.
            8 -> {}
            9 -> {
                val fragment = (target as WeakReference<RegionDetailFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.isPlaying = isPlaying
                    it.adapter?.updateSelection(isPlaying, it.mediaIdMatcher)
                }
            }
            10 -> {
                val fragment = (target as WeakReference<SearchFragment>).get()
                fragment?.let {
                    it.isPlaying = p_2.m(state)
                    SearchFragment.postDisplayState(it)
                }
            }
            11 -> {
                val fragment = (target as WeakReference<WorldPlayablesFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.pending = isPlaying
                    it.adapter?.updateSelection(isPlaying, it.sessionMapping)
                }
            }
            12 -> {
                val fragment = (target as WeakReference<WorldPlayablesFilterListFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.stateFlag = isPlaying
                    it.adapter?.updateSelection(isPlaying, it.sessionMapping)
                }
            }
            else -> {
                // Unlike the list screens, the player keeps the whole state object. It is stored
                // and waitingForPlaybackState is cleared before the refreshes run, so both are in
                // place when they run. Metadata views are not refreshed on this path.
                val activity = target as SlidingPlayerActivity
                activity.playbackState = state
                activity.waitingForPlaybackState = false
                activity.refreshPlaybackViews()
                activity.refreshControls()
            }
        }
    }
}
