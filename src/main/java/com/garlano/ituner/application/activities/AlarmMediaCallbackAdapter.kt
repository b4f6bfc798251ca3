package com.garlano.ituner.application.activities

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.AlarmService
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback
import timber.log.d
import java.lang.ref.WeakReference

/**
 * ScreenMediaCallbackAdapter's kind 0 (the alarm screen), moved here unchanged so that the alarm
 * screen builds without the other screens. Forwards media service connection, metadata and
 * playback callbacks to the [AlarmActivity] that [target] holds weakly.
 */
class AlarmMediaCallbackAdapter(
    val target: Any,
    val type: Int
) : BillingConnectionListener, ServiceConnectionCallback {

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
        }
    }

    override fun onDisconnected() {
        when (type) {
            0 -> {
                if ((target as WeakReference<AlarmActivity>).get() != null) {
                    d.a.a("onDisconnected()")
                }
            }
        }
    }

    override fun onMetadataChanged(compat: MediaMetadataCompat) {
        when (type) {
            // Types 0 and 1 redraw from current state and ignore the passed metadata.
            0 -> (target as WeakReference<AlarmActivity>).get()?.updateContent()
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (type) {
            0 -> (target as WeakReference<AlarmActivity>).get()?.updateContent()
        }
    }
}
