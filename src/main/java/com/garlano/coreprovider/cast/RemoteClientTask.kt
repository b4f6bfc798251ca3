package com.garlano.coreprovider.cast

import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * The cast player's reset and default position, told apart by the argument order: (client,
 * controller) stops the device's media, (controller, client) seeks it back to its start.
 */
class RemoteClientTask private constructor(
    private val client: RemoteMediaClient,
    private val controller: CastController,
    private val stop: Boolean,
) : Runnable {

    constructor(client: RemoteMediaClient, controller: CastController) : this(client, controller, true)

    constructor(controller: CastController, client: RemoteMediaClient) : this(client, controller, false)

    override fun run() {
        if (stop) {
            client.stop()
        } else {
            CastSeekTask(0L, client, controller).run()
        }
    }
}
