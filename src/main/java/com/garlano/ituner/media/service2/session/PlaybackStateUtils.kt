/*
 * Tells whether a session playback state means sound is playing or on its way, so callers can
 * treat both alike.
 */
package com.garlano.ituner.media.service2.session

import android.support.v4.media.session.PlaybackStateCompat

object PlaybackStateUtils {

    /**
     * Connecting and buffering count as playing.
     */
    @JvmStatic
    fun isLoadingOrPlaying(state: PlaybackStateCompat): Boolean = when (state.state) {
        // Every other state, such as paused, stopped, error or none, gives false.
        PlaybackStateCompat.STATE_PLAYING,
        PlaybackStateCompat.STATE_BUFFERING,
        PlaybackStateCompat.STATE_CONNECTING -> true
        else -> false
    }
}
