package com.garlano.ituner.application.activities

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.criteo.publisher.logging.c
import com.criteo.publisher.util.p_2
import java.lang.ref.WeakReference

/**
 * ScreenMediaCallbackAdapter's type 4 (the stations near me), moved here unchanged so the near-me
 * screen builds without the other screens of ScreenMediaCallbackAdapter. [target] is a
 * [WeakReference] to the screen.
 */
class NearMeMediaCallbackAdapter(
    val target: Any,
    val type: Int
) : BillingConnectionListener, ServiceConnectionCallback {

    // The near-me screen does not react to the connection: ScreenMediaCallbackAdapter's type 4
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
            4 -> {
                val fragment = (target as WeakReference<NearMeFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.mediaMapper = matcher
                    it.listingAdapter?.updateSelection(it.permissionRequested, matcher)
                }
            }
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (type) {
            4 -> {
                val fragment = (target as WeakReference<NearMeFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.permissionRequested = isPlaying
                    it.listingAdapter?.updateSelection(isPlaying, it.mediaMapper)
                }
            }
        }
    }
}
