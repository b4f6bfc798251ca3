package com.airbnb.lottie.network

import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.tordato.countryradios.screens.search.SearchFragment
import java.lang.ref.WeakReference

/**
 * NetworkCache's connection listener role (the search screen's, with [target] a [WeakReference] to
 * it), moved here so the search screen builds without NetworkCache's other roles: it keeps the
 * screen's playing state as the media controller connects and disconnects.
 */
class SearchConnectionListener(@JvmField val target: Any?, @JvmField val type: Int) : BillingConnectionListener {

    override fun onDisconnected() {
        // The fragment is held weakly, so callbacks after it is collected do nothing.
        val referent = (target as WeakReference<*>).get()
        if (referent != null) {
            val fragment = referent as SearchFragment
            fragment.isPlaying = false
            fragment.nowPlaying = null
            SearchFragment.postDisplayState(fragment)
        }
    }

    override fun onBillingResult(controller: com.android.billingclient.api.x) {
        val referent = (target as WeakReference<*>).get()
        if (referent != null) {
            val fragment = referent as SearchFragment
            fragment.isPlaying = com.criteo.publisher.util.p_2.m(controller.D())
            fragment.nowPlaying = com.criteo.publisher.logging.c.h(controller.B())
            SearchFragment.postDisplayState(fragment)
        }
    }
}
