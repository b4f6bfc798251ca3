package com.garlano.ituner.media.service2.connection

import android.content.Context
import android.support.v4.media.d
import android.support.v4.media.k
import android.support.v4.media.session.MediaSessionCompat
import androidx.mediarouter.app.q
import com.android.billingclient.api.x
import com.criteo.publisher.csm.v

class MediaControllerConnection(private val context: v) : d(0) {

    // Builds the media controller from the browser's session token.
    override fun n() {
        val mediaBrowser = context.c_3 as k?
        val impl = mediaBrowser!!.a
        // The token is converted only while impl.h is null, and later calls reuse the stored
        // value.
        if (impl.h == null) {
            impl.h = MediaSessionCompat.Token.fromToken(impl.b.sessionToken)
        }
        val sessionToken = impl.h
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
