package com.criteo.publisher.csm

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import androidx.mediarouter.app.q
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.connection.MediaControllerConnection
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback

/**
 * A screen's connection to the playback service (MediaService2, as the manifest names it)
 * through a media browser: [i] connects (in onStart), [l] disconnects (in onStop). Once
 * connected, MediaControllerConnection makes the media controller [d_3], registers the session
 * callback [g] on it and hands the controller to the listener [h_2].
 */
class v(context: Context) {

    /** The context the browser and the controller are made with. */
    @JvmField
    var b: Any? = context

    /** The media browser of the playback service. */
    @JvmField
    var c_3: Any? = MediaBrowserCompat(
        context,
        ComponentName(context, "com.garlano.ituner.media.service2.MediaService2"),
        MediaControllerConnection(this),
        null
    )

    /** The media controller (x) while connected, else null. */
    @JvmField
    var d_3: Any? = null

    /** The session callback (q) registered on each new controller, or null. */
    @JvmField
    var g: Any? = null

    /** Told of the controller once connected (a BillingConnectionListener), or null. */
    @JvmField
    var h_2: Any? = null

    /** Forwards the session's metadata and playback state changes to [callback]. */
    fun g(callback: ServiceConnectionCallback) {
        g = q(callback)
    }

    /** Connects to the playback service; MediaControllerConnection hears the outcome. */
    fun i() {
        (c_3 as MediaBrowserCompat).connect()
    }

    /** Drops the controller and disconnects from the service. */
    fun l() {
        val controller = d_3 as x?
        val callback = g as q?
        if (controller != null && callback != null) {
            controller.controller.unregisterCallback(callback)
        }
        d_3 = null
        (c_3 as MediaBrowserCompat).disconnect()
    }
}
