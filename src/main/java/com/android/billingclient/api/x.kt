package com.android.billingclient.api

import android.content.Context
import android.media.session.MediaController
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * The app's controller of the playback service's media session, made from the session token the
 * media browser hands over.
 */
class x(context: Context, token: MediaSessionCompat.Token) {
    @JvmField
    val controller = MediaControllerCompat(context, token)

    /** The session's current metadata, or null. */
    fun B(): MediaMetadataCompat? = controller.metadata

    /** The session's current playback state, or null. */
    fun D(): PlaybackStateCompat? = controller.playbackState

    /** The transport controls of the session. */
    fun G(): Controls = Controls(controller)

    /** Registers [callback] for the session's changes; nothing when it is null. */
    fun R(callback: MediaControllerCompat.Callback?) {
        if (callback != null) controller.registerCallback(callback)
    }

    /** Transport controls: [a] the platform ones (play, pause, stop, seekTo), plus play by id. */
    class Controls(private val controller: MediaControllerCompat) {
        @JvmField
        val a: MediaController.TransportControls = (controller.mediaController as MediaController).transportControls

        /** Plays the item with [mediaId], passing [extras] to the session. */
        fun a(extras: Bundle?, mediaId: String?) {
            controller.transportControls.playFromMediaId(mediaId, extras)
        }

        fun playFromMediaId(extras: Bundle?, mediaId: String?) = a(extras, mediaId)
    }
}
