package com.garlano.ituner.media.service2.dependencies.unavailable

import android.media.MediaPlayer

/**
 * kind 0 needs a no-argument function as target, otherwise the cast throws at completion.
 */
class PlayerCompletionListener(val target: Any, val kind: Int) :
    MediaPlayer.OnCompletionListener {
    /**
     * Callback invoked when playback reaches the end of the media.
     *
     * @param mediaPlayer the [MediaPlayer] that reached the end.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        // kind 0 wraps a completion callback
        when (kind) {
            0 -> (target as () -> Unit).invoke()
            // Any other kind (a v8 of the InMobi SDK) is InMobiCompletionListener's.
        }
    }
}
