/*
 * Routes an audio focus change according to kind. For kind 0, target is treated as the player:
 * each of the three loss codes is logged and passed to it as a FocusLossType, and a gain starts
 * handleFocusGained in the presenter's coroutine scope. Any other kind forwards the raw change to
 * p7.a.
 */
package com.garlano.ituner.media.service2.dependencies.audiofocus

import android.media.AudioManager
import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.ituner.media.service2.handleFocusGained
import com.inmobi.media.p7
import kotlinx.coroutines.launch
import timber.log.Timber

class AudioFocusListener(val target: Any, val kind: Int) : AudioManager.OnAudioFocusChangeListener {

    override fun onAudioFocusChange(focusChange: Int) {
        // The cast of target depends on kind, so a target that does not match its kind throws
        // ClassCastException here.
        when (kind) {
            0 -> {
                val player = target as androidx.media3.exoplayer.b
                // Only the three loss codes and AUDIOFOCUS_GAIN are handled; other codes, such as
                // AUDIOFOCUS_GAIN_TRANSIENT, fall through and are ignored.
                when (focusChange) {
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        Timber.d("on focus lost (transient)")
                        player.q(FocusLossType.SHORT)
                    }
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                        Timber.d("on focus lost (duck)")
                        player.q(FocusLossType.SHORT_CAN_DUCK)
                    }
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        Timber.d("on focus lost (permanent)")
                        player.q(FocusLossType.PERMANENT)
                    }
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        Timber.d("on focus gained")
                        val presenter = player.f as PlaybackPresenter
                        // The gain is handled in a launched coroutine rather than inline in this
                        // callback.
                        presenter.launch {
                            handleFocusGained(player, presenter)
                        }
                    }
                    else -> {
                    }
                }
            }
            else -> p7.a(target as p7, focusChange)
        }
    }
}
