package com.garlano.ituner.application.activities

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback
import com.tordato.countryradios.screens.favoritesrecents.FavoritesRecentsFragment
import com.criteo.publisher.logging.c
import com.criteo.publisher.util.p_2
import java.lang.ref.WeakReference

/**
 * ScreenMediaCallbackAdapter's kind for the favorites screen (2), moved here so it builds without
 * the other screens: forwards the media service's metadata and playback callbacks to the
 * [FavoritesRecentsFragment] that [target] holds weakly.
 */
class FavoritesRecentsMediaCallbackAdapter(
    val target: Any,
    val type: Int
) : BillingConnectionListener, ServiceConnectionCallback {

    // The favorites screen takes the connection from FavoritesRecentsFragmentConnectionCallback.
    override fun onBillingResult(controller: x) {
    }

    override fun onDisconnected() {
    }

    override fun onMetadataChanged(compat: MediaMetadataCompat) {
        when (type) {
            2 -> {
                val fragment = (target as WeakReference<FavoritesRecentsFragment>).get()
                fragment?.let {
                    // This screen re-posts its display state instead of updating a list adapter.
                    it.sessionMapping = c.h(compat)
                    FavoritesRecentsFragment.postDisplayState(it)
                }
            }
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (type) {
            2 -> {
                val fragment = (target as WeakReference<FavoritesRecentsFragment>).get()
                fragment?.let {
                    // This branch ignores the passed state and reads it from the browser
                    // connection's controller. It changes nothing while there is no controller.
                    val connection = it.mediaBrowserConnection
                    val controller = connection.d_3 as x?
                    if (controller != null) {
                        it.isGridMode = p_2.m(controller.D())
                        FavoritesRecentsFragment.postDisplayState(it)
                    }
                }
            }
        }
    }
}
