package com.garlano.ituner.application.activities

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback
import com.tordato.countryradios.screens.world.WorldPlayablesFragment
import com.criteo.publisher.logging.c
import com.criteo.publisher.util.p_2
import java.lang.ref.WeakReference

/**
 * ScreenMediaCallbackAdapter's type 11 (the world tab), moved here so the world tab builds
 * without the other screens of ScreenMediaCallbackAdapter; the fields it sets are named as the
 * world tab names them (sessionMapping, pending). [target] is a
 * [WeakReference] to the screen.
 */
class WorldPlayablesMediaCallbackAdapter(
    val target: Any,
    val type: Int
) : BillingConnectionListener, ServiceConnectionCallback {

    // The world tab does not react to the connection: ScreenMediaCallbackAdapter's type 11
    // falls in its branch that only reads the reference.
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
            11 -> {
                val fragment = (target as WeakReference<WorldPlayablesFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.sessionMapping = matcher
                    it.adapter?.updateSelection(it.pending, matcher)
                }
            }
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (type) {
            11 -> {
                val fragment = (target as WeakReference<WorldPlayablesFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.pending = isPlaying
                    it.adapter?.updateSelection(isPlaying, it.sessionMapping)
                }
            }
        }
    }
}
