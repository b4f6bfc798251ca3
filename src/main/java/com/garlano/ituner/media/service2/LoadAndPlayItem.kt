/*
 * Starts playback of the presenter's current playable. It builds the current track from the
 * station id and the item's title, location-aware subtitle and image, resets the player, loads
 * that track's source and starts it. A stream type the player rejects is recorded with Crashlytics
 * and passed to the subscription holder instead of being rethrown.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.location.LocationHelper
import com.garlano.mytuner.dataprovider.db.objects.LocationData
import com.garlano.mytunercustomplayer.exoplayer.exceptions.UnsupportedStreamTypeException
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun PlaybackPresenter.loadAndPlayItem(stationId: String) {
    // currentPlayable must be set before this call, or it throws.
    val item = currentPlayable!!
    // With no known location, device is null and the subtitle is chosen without one.
    val device = LocationHelper.getLocation()?.let { LocationData(latitude = it.latitude, longitude = it.longitude) }

    mediaPlayer.currentTrack = com.google.firebase.messaging.n(
        stationId,
        item.title,
        // A station may have no subtitle or image; the player takes them as empty texts.
        item.getSubTitle(device) ?: "",
        item.imageURL ?: ""
    )
    val player = mediaPlayer.currentPlayer

    /**
     * Reset the player first
     */
    player.reset()
    mediaPlayer.currentTrack!!.apply {
        player.setSource(c_3 as String, d_3 as String, f as String, g_3 as String)
    }

    try {
        player.startPlayback(-1, true)
    } catch (unsupportedStreamTypeException: UnsupportedStreamTypeException) {
        FirebaseCrashlytics.getInstance().recordException(unsupportedStreamTypeException)
        // Nothing is forwarded when no subscription holder is set.
        mediaPlayer.subscriptionHolder?.s(
            777,
            unsupportedStreamTypeException.contentType,
            "LOCAL"
        )
    }
}
