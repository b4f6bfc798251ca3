package com.garlano.ituner.application.activities

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment
import com.criteo.publisher.logging.c
import com.criteo.publisher.util.p_2
import java.lang.ref.WeakReference

/**
 * ScreenMediaCallbackAdapter's type 9 (a region's stations), moved here unchanged so the region
 * detail builds without the other screens of ScreenMediaCallbackAdapter. [target] is a
 * [WeakReference] to the screen.
 */
class RegionDetailMediaCallbackAdapter(
    val target: Any,
    val type: Int
) : BillingConnectionListener, ServiceConnectionCallback {

    // The region detail does not react to the connection: ScreenMediaCallbackAdapter's type 9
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
            9 -> {
                val fragment = (target as WeakReference<RegionDetailFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.mediaIdMatcher = matcher
                    it.adapter?.updateSelection(it.isPlaying, matcher)
                }
            }
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (type) {
            9 -> {
                val fragment = (target as WeakReference<RegionDetailFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.isPlaying = isPlaying
                    it.adapter?.updateSelection(isPlaying, it.mediaIdMatcher)
                }
            }
        }
    }
}
