package com.garlano.ituner.application.activities

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.AlarmService
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback
import com.tordato.countryradios.screens.home.favorites.FavoritesFragment
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.recents.RecentsFragment
import com.tordato.countryradios.screens.preferences.PreferencesFragment
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment
import com.tordato.countryradios.screens.world.WorldPlayablesFragment
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment
import com.criteo.publisher.logging.c
import com.criteo.publisher.util.p_2
import timber.log.d
import java.lang.ref.WeakReference

/**
 * MediaCallbackAdapter's screen kinds (all but the home tab page's, 6, and the search screen's, 10,
 * which is SearchMediaCallbackAdapter's), moved here so that MediaCallbackAdapter builds without
 * those screens. Forwards media service connection, metadata
 * and playback callbacks to the screen selected by [type]; the [target] is a [WeakReference] to
 * the screen. The mini player's and the player screen's kinds are PlayerMediaCallbackAdapter's.
 */
class ScreenMediaCallbackAdapter(
    val target: Any,
    val type: Int
) : BillingConnectionListener, ServiceConnectionCallback {

    /**
     * Every branch except the final one reads the screen through a WeakReference and does nothing
     * once it has been collected.
     */
    override fun onBillingResult(controller: x) {
        when (type) {
            0 -> {
                val activity = (target as WeakReference<AlarmActivity>).get()
                if (activity != null) {
                    d.a.a("onConnected()")
                    // The alarm service is stopped as soon as the connection is reported, before
                    // the screen content is refreshed.
                    val intent = Intent(activity, AlarmService::class.java)
                    activity.stopService(intent)
                    activity.updateContent()
                }
            }
            // Type 1 (the mini player) moved to PlayerMediaCallbackAdapter.
            else -> {
                // The preferences screen does not react to the connection
                (target as WeakReference<PreferencesFragment>).get()
            }
        }
    }

    override fun onDisconnected() {
        when (type) {
            0 -> {
                if ((target as WeakReference<AlarmActivity>).get() != null) {
                    d.a.a("onDisconnected()")
                }
            }
            // Type 1 (the mini player) moved to PlayerMediaCallbackAdapter.
            else -> {
                // The preferences screen does not react to the disconnection
                (target as WeakReference<PreferencesFragment>).get()
            }
        }
    }

    override fun onMetadataChanged(compat: MediaMetadataCompat) {
        when (type) {
            // Type 0 redraws from current state and ignores the passed metadata. Type 1 (the mini
            // player) and the player screen's type moved to PlayerMediaCallbackAdapter.
            0 -> (target as WeakReference<AlarmActivity>).get()?.updateContent()
            // 2 (the favorites screen) is FavoritesRecentsMediaCallbackAdapter's.
            3 -> {
                val fragment = (target as WeakReference<FavoritesFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    // The new id is stored so that a later playback-state callback can pair it
                    // with the new flag. The stored flag from the last playback callback is passed
                    // here.
                    it.mediaId = matcher
                    it.adapter?.updateSelection(it.noTracking, matcher)
                }
            }
            4 -> {
                val fragment = (target as WeakReference<NearMeFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.mediaMetadata = matcher
                    it.listingAdapter?.updateSelection(it.noUpdate, matcher)
                }
            }
            5 -> {
                val fragment = (target as WeakReference<RecentsFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.connected = matcher
                    it.listAdapter?.updateSelection(it.hasFilter, matcher)
                }
            }
            // Type 8 ignores metadata changes, and it also ignores playback changes.
            8 -> {}
            9 -> {
                val fragment = (target as WeakReference<RegionDetailFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.mediaIdMatcher = matcher
                    it.adapter?.updateSelection(it.isPlaying, matcher)
                }
            }
            // Type 11 runs in WorldPlayablesMediaCallbackAdapter (the world tab).
            11 -> {
                val fragment = (target as WeakReference<WorldPlayablesFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.mediaId = matcher
                    it.adapter?.updateSelection(it.throwable, matcher)
                }
            }
            // Type 12 runs in WorldFilterListMediaCallbackAdapter (the world filter list).
            12 -> {
                val fragment = (target as WeakReference<WorldPlayablesFilterListFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.mediaId = matcher
                    it.adapter?.updateSelection(it.adapter2, matcher)
                }
            }
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (type) {
            0 -> (target as WeakReference<AlarmActivity>).get()?.updateContent()
            // Type 1 (the mini player) and the player screen's type moved to
            // PlayerMediaCallbackAdapter.
            // 2 (the favorites screen) is FavoritesRecentsMediaCallbackAdapter's.
            3 -> {
                val fragment = (target as WeakReference<FavoritesFragment>).get()
                fragment?.let {
                    // Each list screen keeps two fields. This callback replaces the flag and
                    // reuses the stored id, and the metadata callback does the reverse. Both
                    // fields must be written before the adapter is told, or the selection would
                    // use a stale value.
                    val isPlaying = p_2.m(state)
                    it.noTracking = isPlaying
                    it.adapter?.updateSelection(isPlaying, it.mediaId)
                }
            }
            4 -> {
                val fragment = (target as WeakReference<NearMeFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.noUpdate = isPlaying
                    it.listingAdapter?.updateSelection(isPlaying, it.mediaMetadata)
                }
            }
            5 -> {
                val fragment = (target as WeakReference<RecentsFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.hasFilter = isPlaying
                    it.listAdapter?.updateSelection(isPlaying, it.connected)
                }
            }
            8 -> {}
            9 -> {
                val fragment = (target as WeakReference<RegionDetailFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.isPlaying = isPlaying
                    it.adapter?.updateSelection(isPlaying, it.mediaIdMatcher)
                }
            }
            // Type 11 runs in WorldPlayablesMediaCallbackAdapter (the world tab).
            11 -> {
                val fragment = (target as WeakReference<WorldPlayablesFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.throwable = isPlaying
                    it.adapter?.updateSelection(isPlaying, it.mediaId)
                }
            }
            // Type 12 runs in WorldFilterListMediaCallbackAdapter (the world filter list).
            12 -> {
                val fragment = (target as WeakReference<WorldPlayablesFilterListFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.adapter2 = isPlaying
                    it.adapter?.updateSelection(isPlaying, it.mediaId)
                }
            }
        }
    }
}
