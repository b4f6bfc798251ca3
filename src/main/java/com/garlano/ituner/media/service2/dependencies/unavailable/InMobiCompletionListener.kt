package com.garlano.ituner.media.service2.dependencies.unavailable

import android.media.MediaPlayer
import com.inmobi.media.v8

/**
 * PlayerCompletionListener's case for kinds other than 0 (a v8 of the InMobi SDK), moved here
 * unchanged so the unavailable-sound case builds without that SDK.
 */
class InMobiCompletionListener(val target: Any, val kind: Int) :
    MediaPlayer.OnCompletionListener {

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        when (kind) {
            else -> v8.a(target as v8, mediaPlayer)
        }
    }
}
