package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Starts the presenter's current playable from its first stream: the session shows it
 * connecting, the audio focus is taken, then the stream selector is readied and its first stream
 * goes to the player (resumePlayable).
 */
class PlayCoroutine(private val presenter: PlaybackPresenter) {

    suspend fun start() {
        val playable = presenter.currentPlayable ?: return
        val isFavorite = presenter.isInUserData(playable)
        withContext(CoroutineDispatchers.mainDispatcher) {
            presenter.view.updatePlaybackState(
                PlaybackState.CONNECTING,
                0L,
                presenter.queue.hasNext(),
                presenter.queue.hasPrevious(),
                playable,
                isFavorite,
                0L,
                null,
                StateReason.NONE,
                true
            )
        }
        presenter.audioFocusManager.requestFocus(presenter.playbackMonitor)
        presenter.isTracking = true
        presenter.playStartTime = java.time.Instant.now()
        withContext(CoroutineDispatchers.defaultDispatcher) {
            resumePlayable(presenter)
        }
    }
}

/**
 * The session's play: a paused item resumes on the player; with nothing on the player the current
 * playable starts anew.
 */
internal suspend fun CoroutineScope.playCoroutine(presenter: PlaybackPresenter) {
    val playable = presenter.currentPlayable
    if (playable != null && presenter.mediaPlayer.currentTrack != null) {
        val isFavorite = presenter.isInUserData(playable)
        presenter.audioFocusManager.requestFocus(presenter.playbackMonitor)
        presenter.isTracking = true
        withContext(CoroutineDispatchers.dispatcher) {
            startPlaybackTask(this, presenter, playable, true, isFavorite)
        }
    } else {
        PlayCoroutine(presenter).start()
    }
}

/** The session's pause: the player pauses, and the track metadata stops until play. */
internal suspend fun CoroutineScope.pauseCoroutine(presenter: PlaybackPresenter) {
    presenter.unsubscribeMetadata()
    withContext(CoroutineDispatchers.dispatcher) {
        presenter.mediaPlayer.currentPlayer.pause()
    }
    presenter.stopTracking()
}
