/*
 * Handles lost audio focus. Only while the player is playing does it store the change in d, pause
 * and stop accepting metadata on PERMANENT or SHORT, duck to 0.2 volume on SHORT_CAN_DUCK, set c_3
 * so focusGained resumes, and unsubscribe metadata; tracking is turned off in every case.
 */
package com.garlano.ituner.media.service2

import androidx.media3.exoplayer.PlaybackFocusMonitor as b
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusState
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal fun focusLost(change: AudioFocusState, presenter: PlaybackPresenter, focus: b) {
    val check = presenter.mediaPlayer.isPlaying()
    FirebaseCrashlytics.getInstance().log("onFocusLost $change    check isPlaying=$check")

    val mediaPlayer = presenter.mediaPlayer
    val result = mediaPlayer.isPlaying()
    if (result) {
        focus.d = change
        when (change) {
            AudioFocusState.PERMANENT, AudioFocusState.SHORT -> {
                FirebaseCrashlytics.getInstance().log("setting acceptMetadata false (ON FOCUS LOST)")
                presenter.acceptMetadata.set(false)
                mediaPlayer.currentPlayer.pause()
            }
            AudioFocusState.SHORT_CAN_DUCK -> mediaPlayer.currentPlayer.setVolume(0.2f)
            else -> {}
        }
        // Set for every focus state, including ducking and unhandled ones, whenever playback was
        // running.
        focus.c_3 = true
    }
    if (result) presenter.unsubscribeMetadata()
    presenter.isTracking = false
}
