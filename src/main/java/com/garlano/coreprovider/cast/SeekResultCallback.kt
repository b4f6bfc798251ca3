/*
 * Handles the result of a seek sent by CastSeekTask. A failure is logged and nothing else happens.
 * On success, the player's state handler is notified.
 */
package com.garlano.coreprovider.cast

import com.garlano.android.fragment.PlayerStateHandler
import com.garlano.ituner.media.player.cast.CastMediaPlayer
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback

/** A seek on the device done: the player's handler publishes the new position. */
class SeekResultCallback(private val controller: CastController) : ResultCallback<RemoteMediaClient.MediaChannelResult> {

    override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
        // A failed seek is logged with its status code and leaves the player's state untouched.
        if (!result.status.isSuccess) {
            timber.log.Timber.d("Cast seek failed: " + result.status.statusCode)
            return
        }
        // A null dispatcher or a null value stops quietly, but a non-null value that is not a
        // CastMediaPlayer throws ClassCastException.
        val player = controller.dispatcher?.c_3 as CastMediaPlayer? ?: return
        (player.callback as PlayerStateHandler?)?.onPlayerStateChanged()
    }
}
