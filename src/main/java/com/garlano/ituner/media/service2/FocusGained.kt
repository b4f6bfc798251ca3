/*
 * Handles regained audio focus: it clears the flags that focusLost set and resumes tracking, then
 * restores volume (and playback if it had been playing) on CoroutineDispatchers.dispatcher, and
 * resubscribes metadata when playback was interrupted while a playable is still current.
 */
package com.garlano.ituner.media.service2

import androidx.media3.exoplayer.PlaybackFocusMonitor as b
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.focusGained(focus: b, presenter: PlaybackPresenter) {
    FirebaseCrashlytics.getInstance().log("onFocusGained check wasPlaying=${focus.c_3}")
    // Copied before clearing, so the volume restore and metadata check still see the state from
    // focus loss.
    val wasPlayingCmd = focus.c_3
    focus.c_3 = false
    presenter.isTracking = true
    focus.d = null
    launch(CoroutineDispatchers.dispatcher) { setVolume(presenter, wasPlayingCmd) }

    val currentPlayable = presenter.currentPlayable
    if (wasPlayingCmd && currentPlayable != null) presenter.subscribeMetadata()
}
