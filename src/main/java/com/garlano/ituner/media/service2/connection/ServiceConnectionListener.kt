package com.garlano.ituner.media.service2.connection

import com.android.billingclient.api.x

/**
 * Told when the connection to the media service gives a media controller, and when it is lost.
 */
interface ServiceConnectionListener {
    fun onConnected(controller: x)
    fun onDisconnected()
}
