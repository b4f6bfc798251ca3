package com.garlano.ituner.media.service2.connection

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * What a screen connected to the media service hears from its media controller.
 */
interface ServiceConnectionCallback {
    fun onMetadataChanged(compat: MediaMetadataCompat)
    fun onPlaybackStateChanged(state: PlaybackStateCompat)
}
