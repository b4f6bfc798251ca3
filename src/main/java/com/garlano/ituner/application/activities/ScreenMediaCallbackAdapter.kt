package com.garlano.ituner.application.activities

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback
import com.tordato.countryradios.screens.home.favorites.FavoritesFragment
import com.tordato.countryradios.screens.home.recents.RecentsFragment
import com.tordato.countryradios.screens.preferences.PreferencesFragment
import com.criteo.publisher.logging.c
import com.criteo.publisher.util.p_2
import java.lang.ref.WeakReference

/**
 * MediaCallbackAdapter's kinds of the favorites (3) and recents (5) screens, with the branch that
 * only reads the reference; the other screens' kinds stand in MediaCallbackAdapter. Forwards
 * media service connection, metadata and playback callbacks to the screen selected by [type];
 * the [target] is a [WeakReference] to the screen.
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
            // Types 0 and 1 are MediaCallbackAdapter's.
            else -> {
                // The preferences screen does not react to the connection
                (target as WeakReference<PreferencesFragment>).get()
            }
        }
    }

    override fun onDisconnected() {
        when (type) {
            // Types 0 and 1 are MediaCallbackAdapter's.
            else -> {
                // The preferences screen does not react to the disconnection
                (target as WeakReference<PreferencesFragment>).get()
            }
        }
    }

    override fun onMetadataChanged(compat: MediaMetadataCompat) {
        when (type) {
            // Types 0, 1, 2 and the player's are MediaCallbackAdapter's.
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
            // Type 4 is MediaCallbackAdapter's.
            5 -> {
                val fragment = (target as WeakReference<RecentsFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.connected = matcher
                    it.listAdapter?.updateSelection(it.hasFilter, matcher)
                }
            }
            // Types 6 to 12 are MediaCallbackAdapter's.
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (type) {
            // Types 0, 1, 2 and the player's are MediaCallbackAdapter's.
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
            // Type 4 is MediaCallbackAdapter's.
            5 -> {
                val fragment = (target as WeakReference<RecentsFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.hasFilter = isPlaying
                    it.listAdapter?.updateSelection(isPlaying, it.connected)
                }
            }
            // Types 6 to 12 are MediaCallbackAdapter's.
        }
    }
}
