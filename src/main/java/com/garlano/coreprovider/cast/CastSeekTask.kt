/*
 * Seeks the RemoteMediaClient d to position c_3 and reports the outcome through a
 * SeekResultCallback on the controller f.
 */
package com.garlano.coreprovider.cast

import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/** The cast player's seek (androidx.media3.exoplayer.video.u case 1, moved here unchanged). */
class CastSeekTask(
    private val c_3: Long,
    private val d: Any,
    private val f: Any,
) : Runnable {

    override fun run() {
        val client = d as RemoteMediaClient
        val controller = f as CastController
        // Resume state 0 is the Cast SDK's unchanged state, so the device stays playing or paused
        // as before.
        val options = MediaSeekOptions.Builder().setPosition(c_3).setResumeState(0).setCustomData(null).build()
        client.seek(options).setResultCallback(SeekResultCallback(controller))
    }
}
