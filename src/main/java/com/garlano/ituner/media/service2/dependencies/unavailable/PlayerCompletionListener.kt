package com.garlano.ituner.media.service2.dependencies.unavailable

import android.media.MediaPlayer
import com.inmobi.media.v8

/**
 * The type of target depends on kind: kind 0 needs a no-argument function and any other kind needs
 * a v8, otherwise the cast throws at completion.
 */
class PlayerCompletionListener(val target: Any, val kind: Int) :
    MediaPlayer.OnCompletionListener {
    /**
     * Callback invoked when playback reaches the end of the media.
     *
     * @param mediaPlayer the [MediaPlayer] that reached the end.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        // kind 0 wraps a completion callback; any other kind hands the player to v8
        when (kind) {
            0 -> (target as () -> Unit).invoke()
            else -> v8.a(target as v8, mediaPlayer)
        }
    }
}
