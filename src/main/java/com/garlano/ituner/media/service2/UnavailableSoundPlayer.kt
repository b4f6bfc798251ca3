/*
 * Plays the bundled station_not_available.mp3 through a MediaPlayer kept on the presenter's
 * unavailableSound holder, replacing any earlier one under the holder's lock. On completion,
 * control passes to a PlayerCompletionListener that wraps a SuggestedRadioRunnable for this
 * station.
 */
package com.garlano.ituner.media.service2

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.util.Log
import com.garlano.ituner.media.service2.dependencies.unavailable.PlayerCompletionListener
import com.garlano.ituner.media.service2.dependencies.unavailable.UnavailableLog
import com.garlano.mytuner.dataprovider.db.objects.Radio
import java.io.IOException

/**
 * Plays a pre-packaged sound to indicate that a station is unavailable.
 */
class UnavailableSoundPlayer(
    private val service: PlaybackPresenter,
    private val station: Radio,
) {
    suspend fun play() {
        val consentResult = service.unavailableSound
        val soundListener = androidx.datastore.preferences.SuggestedRadioRunnable(5, service, station)

        synchronized(consentResult.lock) {
            // Releases the previous sound so that a repeated call does not leave the earlier
            // player running.
            consentResult.mediaPlayer?.release()

            // openFd is outside the try, so a missing asset fails the calling coroutine instead of
            // being logged.
            val afd: AssetFileDescriptor = (consentResult.context as Context).assets.openFd("station_not_available.mp3")
            try {
                val mediaPlayer = MediaPlayer()
                // The player is stored before setup, so one whose prepare throws is still released
                // on the next call.
                consentResult.mediaPlayer = mediaPlayer
                mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                mediaPlayer.isLooping = false
                mediaPlayer.setOnCompletionListener(PlayerCompletionListener(soundListener, 0))
                mediaPlayer.prepare()
                mediaPlayer.start()
            } catch (e: IOException) {
                Log.d(UnavailableLog.TAG, "Error playing the unavailable sound")
            } finally {
                // The descriptor is closed after setDataSource has used it, on both success and
                // failure.
                afd.close()
            }
        }
    }
}
