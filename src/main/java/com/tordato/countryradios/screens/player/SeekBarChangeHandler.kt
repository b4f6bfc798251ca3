package com.tordato.countryradios.screens.player

import android.media.AudioManager
import android.widget.SeekBar
import androidx.preference.SeekBarPreference

/**
 * Kind 0 drives the player seek bar, kind 1 the music volume, and any other kind a
 * SeekBarPreference.
 */
class SeekBarChangeHandler(private val target: Any, private val kind: Int): SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when(kind) {
            // Only user drags are recorded, so progress set by playback updates is ignored.
            0 -> if(fromUser) {
                (target as SlidingPlayerActivity).userSeekProgress = progress
            }
            // progress is used directly as the STREAM_MUSIC index, so the bar's range must match
            // the stream's. Flag 0 shows no system UI.
            1 -> (target as SlidingPlayerActivity).audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
            // S: tracking touch, P: value offset of the bar, O: current value, U: value label
            else -> (target as SeekBarPreference).apply {
                if (fromUser && (X || !S)) {
                    // The bar starts at 0, so the offset is added, e.g. offset 5 and progress 3
                    // give 8.
                    val newValue = P + seekBar.progress
                    if (newValue != O) {
                        D(newValue, false)
                    }
                } else {
                    // While not committing, only the label follows the bar.
                    val value = progress + P
                    U?.text = value.toString()
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when(kind) {
            0 -> (target as SlidingPlayerActivity).isUserSeeking = true
            1 -> {}
            else -> (target as SeekBarPreference).apply { S = true }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when(kind) {
            0 -> (target as SlidingPlayerActivity).apply {
                getController()?.let { controller ->
                    seekPending = true
                    controller.G().a.seekTo(seekBar.progress.toLong())
                }

                // Cleared even when there was no controller, so progress updates are shown again.
                isUserSeeking = false
            }
            1 -> {}
            else -> (target as SeekBarPreference).apply {
                S = false
                // The final value is committed on release, in case it was not stored while
                // dragging.
                if (seekBar.progress + P != O) {
                    val newValue = P + seekBar.progress
                    if (newValue != O) {
                        D(newValue, false)
                    }
                }
            }
        }
    }
}
