/*
 * Compares the music stream volume with the last value it saw whenever the observed content
 * changes, and only on a real change calls the callback with the direction and the new level as a
 * fraction of the stream maximum.
 */
package com.garlano.ituner.media.service2.dependencies.volume

import android.app.Application
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import androidx.core.content.getSystemService

class VolumeObserver(
    handler: Handler,
    application: Application,
    private val onVolumeChanged: (isIncreased: Boolean, fraction: Float) -> Unit,
) : ContentObserver(handler) {

    private val audioManager = lazy { application.getSystemService<AudioManager>()!! }

    private var lastVolume: Int = audioManager.value.getStreamVolume(AudioManager.STREAM_MUSIC)
    private val maxVolume: Float = audioManager.value.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()

    override fun onChange(selfChange: Boolean) {
        val streamVolume = audioManager.value.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (streamVolume == lastVolume) return

        val isIncreased = streamVolume > lastVolume
        // maxVolume is a Float, so volume 7 of maximum 15 gives about 0.467 rather than integer 0.
        val fraction = streamVolume / maxVolume

        onVolumeChanged(isIncreased, fraction)

        lastVolume = streamVolume
    }

}
