/*
 * Relays media connection events to a RecentsFragment2 that is held only weakly, so events that
 * arrive after the fragment is collected are dropped. On connect it stores values derived from the
 * controller in the fragment's public fields and refreshes the adapter's selection. On disconnect
 * it resets them to false and null and refreshes with the same values. Types other than 0 do
 * nothing.
 */
package com.tordato.countryradios.screens.home.recents

import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.criteo.publisher.logging.c
import com.criteo.publisher.util.p_2
import java.lang.ref.WeakReference

// Type 0 updates a RecentsFragment2; the PodcastDetailFragment type (any other) is
// PodcastDetailConnectionCallback's.
class MediaConnectionCallback(
    val type: Int,
    val reference: WeakReference<*>
) : BillingConnectionListener {

    override fun onConnected(controller: x) {
        when(type) {
            0 -> {
                reference.get()?.let {
                    (it as RecentsFragment2).run {
                        connected = p_2.m(controller.D())
                        mediaMetadata = c.h(controller.B())
                        listAdapter?.updateSelection(connected, mediaMetadata)
                    }
                }
            }
        }
    }

    override fun onDisconnected() {
        when(type) {
            0 -> {
                reference.get()?.let {
                    (it as RecentsFragment2).run {
                        connected = false
                        mediaMetadata = null
                        listAdapter?.updateSelection(false, null)
                    }
                }
            }
        }
    }
}
