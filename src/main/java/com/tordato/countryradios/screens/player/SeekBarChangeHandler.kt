/*
 * Forwards seek bar callbacks to SlidingPlayerActivity, casting target on every call, so target
 * must be that activity for kinds 0 and 1. For kind 0, touch-down sets isUserSeeking, user moves
 * update userSeekProgress, and release seeks to the bar's progress and then clears isUserSeeking.
 */
package com.tordato.countryradios.screens.player

import android.media.AudioManager
import android.widget.SeekBar

/**
 * Kind 0 drives the player seek bar, kind 1 the music volume. The other kinds (a
 * SeekBarPreference) moved to SeekBarPreferenceChangeHandler.
 */
class SeekBarChangeHandler(private val target: Any, private val kind: Int): SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when(kind) {
            // Only user moves are recorded, so progress updates made by code while playing don't
            // overwrite the user's choice.
            0 -> if(fromUser) {
                (target as SlidingPlayerActivity).userSeekProgress = progress
            }
            // Volume is set on every change, including changes made by code. Flag 0 shows no
            // system volume UI.
            1 -> (target as SlidingPlayerActivity).audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when(kind) {
            0 -> (target as SlidingPlayerActivity).isUserSeeking = true
            1 -> {}
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when(kind) {
            0 -> (target as SlidingPlayerActivity).apply {
                // seekPending is set only when a controller exists, but isUserSeeking is cleared
                // either way.
                getController()?.let { controller ->
                    seekPending = true
                    // The bar's progress is passed straight through as the seek position, so the
                    // bar's range must use the same units as seekTo.
                    controller.G().a.seekTo(seekBar.progress.toLong())
                }

                isUserSeeking = false
            }
            1 -> {}
        }
    }
}
