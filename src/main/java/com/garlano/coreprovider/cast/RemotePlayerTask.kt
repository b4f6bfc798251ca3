package com.garlano.coreprovider.cast

/** The cast player's release (kind 1): the device's player is no longer followed. */
class RemotePlayerTask(private val controller: CastController, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> controller.currentRemoteMediaClient()?.unregisterCallback(controller.castStatusCallback)
        }
    }
}
