/*
 * Starts playback on the current player. When seekToPreviousPosition is set and playback is local,
 * it first shows CONNECTING on the main dispatcher and moves the player to its default position.
 */
package com.garlano.ituner.media.service2

import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun startPlaybackTask(
    scope: CoroutineScope,
    presenter: PlaybackPresenter,
    playable: Playable,
    seekToPreviousPosition: Boolean,
    isLocalPlayer: Boolean
) {
    if (seekToPreviousPosition && presenter.mediaPlayer.isLocalPlayback()) {
        scope.launch(CoroutineDispatchers.mainDispatcher) {
            presenter.view.updatePlaybackState(
                PlaybackState.CONNECTING,
                0,
                presenter.queue.hasNext(),
                presenter.queue.hasPrevious(),
                playable,
                isLocalPlayer,
                0,
                null,
                StateReason.NONE,
                true
            )
        }
        // This seek runs on the calling thread before play(), so playback starts from the default
        // position.
        presenter.mediaPlayer.currentPlayer.seekToDefaultPosition()
    }
    presenter.mediaPlayer.currentPlayer.play()
    scope.launch(CoroutineDispatchers.defaultDispatcher) {
        // onPlayableStarted runs only for fresh starts. When seekToPreviousPosition is true, the
        // launched coroutine does nothing.
        if (!seekToPreviousPosition) presenter.onPlayableStarted(
            playable
        )
    }
}
