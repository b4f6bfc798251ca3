package com.garlano.ituner.application.activities

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment
import com.criteo.publisher.logging.c
import com.criteo.publisher.util.p_2
import java.lang.ref.WeakReference

/**
 * ScreenMediaCallbackAdapter's type 7 (a podcast's episodes), moved here unchanged so that the
 * podcast screen builds without the other screens. [target] is a [WeakReference] to the screen.
 */
class PodcastDetailMediaCallbackAdapter(
    val target: Any,
    val type: Int
) : BillingConnectionListener, ServiceConnectionCallback {

    // Type 7 does not react to the connection: it fell to the default branch, which only reads
    // the reference.
    override fun onBillingResult(controller: x) {}

    override fun onDisconnected() {}

    override fun onMetadataChanged(compat: MediaMetadataCompat) {
        when (type) {
            7 -> {
                val fragment = (target as WeakReference<PodcastDetailFragment>).get()
                fragment?.let {
                    val matcher = c.h(compat)
                    it.mediaIdMatcher = matcher
                    it.adapter?.updateSelectedPosition(it.isPlaying, matcher)
                }
            }
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (type) {
            7 -> {
                val fragment = (target as WeakReference<PodcastDetailFragment>).get()
                fragment?.let {
                    val isPlaying = p_2.m(state)
                    it.isPlaying = isPlaying
                    it.adapter?.updateSelectedPosition(isPlaying, it.mediaIdMatcher)
                }
            }
        }
    }
}
