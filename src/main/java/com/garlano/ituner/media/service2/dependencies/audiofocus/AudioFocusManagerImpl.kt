/*
 * Requests and releases media audio focus through the AndroidX compat layer and passes the
 * system's focus changes to a listener supplied by the caller. requestFocus builds a new request
 * for full gain with music attributes, stores it, and reports whether the system granted it.
 * abandonFocus releases the last stored request. Focus changes arrive on the main looper and are
 * turned into a gain or one of three kinds of loss.
 */
package com.garlano.ituner.media.service2.dependencies.audiofocus

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import timber.log.Timber

class AudioFocusManagerImpl(
    context: Context
) : AudioFocusManager {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Keeps the most recent request so abandonFocus can release that same object; it stays null
     * until the first requestFocus, so abandoning before then does nothing.
     */
    private var focusRequest: AudioFocusRequestCompat? = null

    override fun requestFocus(listener: AudioFocusManager.OnFocusListener): Boolean {
        Timber.d("requested focus")

        val attributes = AudioAttributesCompat.Builder()
            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
            .build()

        val audioListener = buildListener(listener)
        // Each call replaces the stored request, so abandonFocus only releases the latest one;
        // AUDIOFOCUS_GAIN asks for focus with no time limit rather than transient focus.
        focusRequest = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
            .setAudioAttributes(attributes)
            .setOnAudioFocusChangeListener(audioListener, Handler(Looper.getMainLooper()))
            .build()

        val result = AudioManagerCompat.requestAudioFocus(audioManager, focusRequest!!)

        // Any result other than granted, such as a failure, gives false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    override fun abandonFocus() {
        Timber.d("abandoned focus")

        focusRequest?.let { focus ->
            AudioManagerCompat.abandonAudioFocusRequest(audioManager, focus)
        }
    }

    private fun buildListener(listener: AudioFocusManager.OnFocusListener) =
        AudioManager.OnAudioFocusChangeListener { focus ->
            when (focus) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    Timber.d("on focus gained")
                    listener.onFocusGained()
                }

                AudioManager.AUDIOFOCUS_LOSS -> {
                    Timber.d("on focus lost (permanent)")
                    listener.onFocusLost(AudioFocusLoss.PERMANENT)
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    Timber.d("on focus lost (transient)")
                    listener.onFocusLost(AudioFocusLoss.SHORT)
                }

                // Kept separate from a plain transient loss so the listener can tell a ducking
                // loss from a pause-worthy one.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    Timber.d("on focus lost (duck)")
                    listener.onFocusLost(AudioFocusLoss.SHORT_CAN_DUCK)
                }
            }
        }
}
