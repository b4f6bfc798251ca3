package com.criteo.publisher.util

import android.support.v4.media.session.PlaybackStateCompat

/** Playback-state checks called by short name. */
object p_2 {

    /**
     * True when the state is connecting, buffering or playing; a missing state counts as inactive
     * (the same test as isPlaybackActive in CommonUtils.kt).
     */
    @JvmStatic
    fun m(playbackState: PlaybackStateCompat?): Boolean {
        if (playbackState == null) {
            return false
        }
        val state = playbackState.state
        return state == PlaybackStateCompat.STATE_CONNECTING ||
            state == PlaybackStateCompat.STATE_BUFFERING ||
            state == PlaybackStateCompat.STATE_PLAYING
    }
}
