/*
 * Keeps the player's seek bar in step with the music-stream volume: whenever the observed setting
 * changes, it reads the current STREAM_MUSIC level from the activity's AudioManager and writes it
 * as the bar's progress.
 */
package com.tordato.countryradios.screens.player

import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Handler

class VolumeObserver(
    private val activity: SlidingPlayerActivity,
    handler: Handler?
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        this.onChange(selfChange, null)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        val binding = activity.binding
        val audioManager = activity.audioManager
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        binding.progressSeekBar.progress = currentVolume
    }
}
