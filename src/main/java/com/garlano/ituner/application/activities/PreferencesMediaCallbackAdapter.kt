package com.garlano.ituner.application.activities

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback
import com.tordato.countryradios.screens.preferences.PreferencesFragment
import java.lang.ref.WeakReference

/**
 * ScreenMediaCallbackAdapter's kind 8 (the settings screen), moved here unchanged so that the
 * settings build without the other screens. The settings keep the connection only for the
 * controller (the sleep timer starts the last radio through it) and react to no callback.
 */
class PreferencesMediaCallbackAdapter(
    val target: Any,
    val type: Int
) : BillingConnectionListener, ServiceConnectionCallback {

    override fun onBillingResult(controller: x) {
        when (type) {
            else -> {
                // The preferences screen does not react to the connection
                (target as WeakReference<PreferencesFragment>).get()
            }
        }
    }

    override fun onDisconnected() {
        when (type) {
            else -> {
                // The preferences screen does not react to the disconnection
                (target as WeakReference<PreferencesFragment>).get()
            }
        }
    }

    override fun onMetadataChanged(compat: MediaMetadataCompat) {
        when (type) {
            // Type 8 ignores metadata changes, and it also ignores playback changes.
            8 -> {}
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (type) {
            8 -> {}
        }
    }
}
