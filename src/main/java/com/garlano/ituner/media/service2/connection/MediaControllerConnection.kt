package com.garlano.ituner.media.service2.connection

import android.content.Context
import android.support.v4.media.d
import android.support.v4.media.MediaBrowserCompat
import androidx.mediarouter.app.q
import com.android.billingclient.api.x
import com.criteo.publisher.csm.v

class MediaControllerConnection(private val context: v) : d(0) {

    // Builds the media controller from the browser's session token.
    override fun n() {
        val mediaBrowser = context.c_3 as MediaBrowserCompat?
        // The browser converts the session token once and reuses it on later calls.
        val sessionToken = mediaBrowser!!.sessionToken
        val mediaController = x(context.b as Context, sessionToken)
        mediaController.R(context.g as q?)
        // The controller is stored on the context before the listener receives it.
        context.d_3 = mediaController
        (context.h_2 as BillingConnectionListener?)?.onBillingResult(mediaController)
    }

    override fun o() {
    }

    override fun p() {
    }
}
