/*
 * Finishes playback, drops the metadata subscription and clears the stream and start time. It then
 * resets the player on a background dispatcher and reports STOPPED to the view on the main
 * dispatcher.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun stopPlaybackTask(
    scope: CoroutineScope,
    presenter: PlaybackPresenter
) {
    presenter.finishPlayback(true)
    presenter.unsubscribeMetadata()
    presenter.currentStream = null
    presenter.playStartTime = null
    scope.launch(CoroutineDispatchers.dispatcher) {
        // The reset and the view update run in separate coroutines, with no ordering between them.
        presenter.mediaPlayer.currentPlayer.reset()
    }
    // The local flag comes from whether the current playable is in user data, not from the player
    // type.
    val isLocal = presenter.isInUserData(presenter.currentPlayable)
    scope.launch(CoroutineDispatchers.mainDispatcher) {
        presenter.view.updatePlaybackState(
            PlaybackState.STOPPED,
            0L,
            presenter.queue.hasNext(),
            presenter.queue.hasPrevious(),
            presenter.currentPlayable,
            isLocal,
            0L,
            null,
            StateReason.NONE,
            false
        )
    }
}
