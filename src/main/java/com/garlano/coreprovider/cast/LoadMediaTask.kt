/*
 * Turns a CastMedia into a live music-track load request and starts it on the session's remote
 * client. First the metadata is built: title, subtitle and an optional image. Then the stream info
 * is built, with its content type from mimeTypeFor. Last, the controller's status callback is
 * attached to the client and load is called.
 */
package com.garlano.coreprovider.cast

import android.net.Uri
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.images.WebImage

/**
 * Loads [media] on the session's device, live, playing at once when [autoPlay], from [position];
 * the controller's status callback hears the device's player from then on.
 */
class LoadMediaTask(
    private val controller: CastController,
    private val session: CastSession,
    private val media: CastMedia,
    private val autoPlay: Boolean,
    private val position: Long,
) : Runnable {

    override fun run() {
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
        metadata.putString(MediaMetadata.KEY_TITLE, media.title)
        metadata.putString(MediaMetadata.KEY_SUBTITLE, media.subtitle)
        // An empty image URL adds no image, so the device shows the item without artwork.
        if (media.imageUrl.isNotEmpty()) metadata.addImage(WebImage(Uri.parse(media.imageUrl)))
        val mediaInfo = MediaInfo.Builder(media.streamUrl)
            .setContentType(mimeTypeFor(media.streamUrl))
            .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
            .setMetadata(metadata)
            .build()
        // The play position is in milliseconds.
        val options = MediaLoadOptions.Builder().setAutoplay(autoPlay).setPlayPosition(position).build()
        // Without a remote client the task ends here and nothing is loaded.
        val client = session.remoteMediaClient ?: return
        // Unregistering first means repeated loads on the same client don't stack registrations of
        // the callback.
        client.unregisterCallback(controller.castStatusCallback)
        client.registerCallback(controller.castStatusCallback)
        client.load(mediaInfo, options)
    }
}
