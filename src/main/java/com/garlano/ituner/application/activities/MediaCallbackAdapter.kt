package com.garlano.ituner.application.activities

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment
import com.criteo.publisher.logging.c
import com.criteo.publisher.util.p_2
import java.lang.ref.WeakReference

/**
 * Forwards media service connection, metadata and playback callbacks to the screen selected by [type]:
 * the home tab page (6), whose [target] is a [WeakReference] to it. The other screens' kinds are
 * ScreenMediaCallbackAdapter's.
 */
class MediaCallbackAdapter(
    val target: Any,
    val type: Int
) : BillingConnectionListener, ServiceConnectionCallback {

    // The home tab page does not react to the connection.
    override fun onBillingResult(controller: x) {
    }

    override fun onDisconnected() {
    }

    override fun onMetadataChanged(compat: MediaMetadataCompat) {
        when (type) {
            6 -> {
                val fragment = (target as WeakReference<HomeTabItemFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.mapping = matcher
                    it.adapter?.updateSelection(it.pendingLoad, matcher)
                }
            }
            else -> {
                // The other screens' kinds are ScreenMediaCallbackAdapter's.
            }
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (type) {
            6 -> {
                val fragment = (target as WeakReference<HomeTabItemFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.pendingLoad = isPlaying
                    it.adapter?.updateSelection(isPlaying, it.mapping)
                }
            }
            else -> {
                // The other screens' kinds are ScreenMediaCallbackAdapter's.
            }
        }
    }
}
