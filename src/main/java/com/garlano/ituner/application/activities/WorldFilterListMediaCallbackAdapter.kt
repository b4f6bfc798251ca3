package com.garlano.ituner.application.activities

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment
import com.criteo.publisher.logging.c
import com.criteo.publisher.util.p_2
import java.lang.ref.WeakReference

/**
 * ScreenMediaCallbackAdapter's type 12 (a world filter list), moved here so the filter list builds
 * without the other screens of ScreenMediaCallbackAdapter; the fields it sets are named as the
 * filter list names them (sessionMapping, stateFlag for the playing state). [target] is a
 * [WeakReference] to the screen.
 */
class WorldFilterListMediaCallbackAdapter(
    val target: Any,
    val type: Int
) : BillingConnectionListener, ServiceConnectionCallback {

    // The filter list does not react to the connection: ScreenMediaCallbackAdapter's type 12
    // falls in its branch that only reads the reference (FavoritesRecentsConnectionCallback
    // hears the connection).
    override fun onBillingResult(controller: x) {
        when (type) {
            else -> (target as WeakReference<*>).get()
        }
    }

    override fun onDisconnected() {
        when (type) {
            else -> (target as WeakReference<*>).get()
        }
    }

    override fun onMetadataChanged(compat: MediaMetadataCompat) {
        when (type) {
            12 -> {
                val fragment = (target as WeakReference<WorldPlayablesFilterListFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.sessionMapping = matcher
                    it.adapter?.updateSelection(it.stateFlag, matcher)
                }
            }
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (type) {
            12 -> {
                val fragment = (target as WeakReference<WorldPlayablesFilterListFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.stateFlag = isPlaying
                    it.adapter?.updateSelection(isPlaying, it.sessionMapping)
                }
            }
        }
    }
}
