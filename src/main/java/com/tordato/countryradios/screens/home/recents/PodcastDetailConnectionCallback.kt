package com.tordato.countryradios.screens.home.recents

import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment
import com.criteo.publisher.logging.c
import com.criteo.publisher.util.p_2
import java.lang.ref.WeakReference

// MediaConnectionCallback's PodcastDetailFragment type (any but 0), moved here unchanged so the
// podcast's episodes screen builds without RecentsFragment2.
class PodcastDetailConnectionCallback(
    val type: Int,
    val reference: WeakReference<*>
) : BillingConnectionListener {

    /**
     * A collected fragment is skipped silently through the weak reference; the cast throws if type
     * does not match the referenced fragment's class.
     */
    override fun onBillingResult(controller: x) {
        when(type) {
            else -> {
                reference.get()?.let {
                    (it as PodcastDetailFragment).run {
                        isPlaying = p_2.m(controller.D())
                        mediaIdMatcher = c.h(controller.B())
                        adapter?.updateSelectedPosition(isPlaying, mediaIdMatcher)
                    }
                }
            }
        }
    }

    /**
     * The podcast screen rereads state from its own connection's controller, which must be
     * non-null or this throws.
     */
    override fun onDisconnected() {
        when(type) {
            else -> {
                reference.get()?.let {
                    (it as PodcastDetailFragment).run {
                        val controller = (mediaBrowserConnection.d_3 as x?)!!
                        isPlaying = p_2.m(controller.D())
                        mediaIdMatcher = c.h(controller.B())
                        adapter?.updateSelectedPosition(isPlaying, mediaIdMatcher)
                    }
                }
            }
        }
    }
}
