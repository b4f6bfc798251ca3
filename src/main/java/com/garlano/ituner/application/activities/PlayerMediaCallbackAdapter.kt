package com.garlano.ituner.application.activities

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.datastore.core.PlayerScreenLambda
import androidx.navigation.fragment.j
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback
import com.tordato.countryradios.common.miniplayer.MiniPlayerFragment
import com.tordato.countryradios.screens.player.SlidingPlayerActivity
import com.criteo.publisher.logging.c
import java.lang.ref.WeakReference

/**
 * ScreenMediaCallbackAdapter's kinds of the mini player (1) and the player screen (13, the
 * branches that take a [SlidingPlayerActivity]), moved here so that they build without the other
 * screens. Forwards media service connection, metadata and playback callbacks to the screen
 * selected by [type]. The mini player's [target] is a [WeakReference] to it; the player's is the
 * activity itself.
 */
class PlayerMediaCallbackAdapter(
    val target: Any,
    val type: Int
) : BillingConnectionListener, ServiceConnectionCallback {

    override fun onBillingResult(controller: x) {
        when (type) {
            1 -> {
                val fragment = (target as WeakReference<MiniPlayerFragment>).get()
                if (fragment != null) {
                    // The mini player is refreshed at once only when c.h yields a value for the
                    // current controller state.
                    if (c.h(controller.B()) != null) {
                        fragment.updateMiniPlayer()
                    } else {
                        // No metadata yet: refresh once the observed data arrives
                        val liveData = fragment.currentStation
                        // Observation is bound to the view lifecycle, so the observer is removed
                        // when the fragment's view is destroyed and cannot refresh a dead view.
                        val viewLifecycleOwner = fragment.viewLifecycleOwner
                        val callback = PlayerScreenLambda(fragment, 8)
                        liveData.observe(viewLifecycleOwner, j(2, callback))
                    }
                }
            }
            else -> {
                // The player shows what the session holds as soon as its controller is there.
                (target as SlidingPlayerActivity).apply {
                    refreshPlaybackViews()
                    refreshMetadataViews()
                    refreshControls()
                }
            }
        }
    }

    override fun onDisconnected() {
        // Neither screen acts on disconnection; each waits for the next connection or callback.
    }

    override fun onMetadataChanged(compat: MediaMetadataCompat) {
        when (type) {
            // Type 1 redraws from current state and ignores the passed metadata.
            1 -> (target as WeakReference<MiniPlayerFragment>).get()?.updateMiniPlayer()
            else -> {
                (target as SlidingPlayerActivity).apply {
                    refreshPlaybackViews()
                    refreshMetadataViews()
                    refreshControls()
                }
            }
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (type) {
            1 -> (target as WeakReference<MiniPlayerFragment>).get()?.updateMiniPlayer()
            else -> {
                val activity = target as SlidingPlayerActivity
                // The new state is stored and the waiting flag is cleared before the refresh
                // calls, so those calls see the current state.
                activity.playbackState = state
                activity.waitingForPlaybackState = false
                activity.refreshPlaybackViews()
                // Metadata views are not refreshed here. onMetadataChanged covers them.
                activity.refreshControls()
            }
        }
    }
}
