package com.garlano.coreprovider.cast

import com.google.android.gms.cast.framework.media.RemoteMediaClient

/** Pauses (kind 0) or plays (kind 1) the device's media. */
class PlaybackTask(private val client: RemoteMediaClient, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> client.pause()
            else -> client.play()
        }
    }
}
