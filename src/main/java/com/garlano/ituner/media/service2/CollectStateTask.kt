/*
 * Reads position, duration and the playing, buffering and local flags from the media player on the
 * calling thread. It then switches to the main dispatcher and, only if the presenter's
 * acceptMetadata flag is set, pushes a CONNECTING or PLAYING state to the view, along with the
 * queue's next and previous availability and the session.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.session.SessionMetadata
import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun collectStateTask(
    scope: CoroutineScope,
    presenter: PlaybackPresenter,
    isLocalPlayer: Boolean,
    session: SessionMetadata?
) {
    // These reads happen before the launch, so the view gets the values as they were when this
    // function was called.
    val position = presenter.mediaPlayer.getCurrentPosition()
    val duration = presenter.mediaPlayer.getDuration()
    val isPlaying = presenter.mediaPlayer.isPlaying()
    val isConnecting = presenter.mediaPlayer.currentPlayer.isBuffering()
    val isLocal = presenter.mediaPlayer.isLocalPlayback()
    scope.launch(CoroutineDispatchers.mainDispatcher) {
        val metaData = presenter.acceptMetadata.get()
        FirebaseCrashlytics.getInstance()
            .log("will call updateView()   (metadata=$metaData)  isPlaying=$isPlaying  isLocalPlayer=$isLocal")
        // The state is chosen from buffering alone: a buffering player gives CONNECTING, and any
        // other player gives PLAYING. isPlaying only goes to the log.
        if (metaData) {
            presenter.view.updatePlaybackState(
                if (isConnecting) PlaybackState.CONNECTING else PlaybackState.PLAYING,
                position,
                presenter.queue.hasNext(),
                presenter.queue.hasPrevious(),
                presenter.currentPlayable,
                isLocalPlayer,
                duration,
                session,
                StateReason.NONE,
                presenter.isTracking
            )
        }
    }
}
