package com.garlano.ituner.media.service2.dependencies.unavailable

import android.content.Context
import android.media.MediaPlayer

/**
 * The player of the "station not available" sound (UnavailableSoundPlayer) and the lock that
 * guards it, so that a new sound and the presenter's stop never touch the player at once.
 */
class UnavailableSound(val context: Context) {
    val lock = Any()
    var mediaPlayer: MediaPlayer? = null
}
