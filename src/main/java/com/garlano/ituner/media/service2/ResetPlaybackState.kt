/*
 * Publishes an IDLE state with zero position and duration, no favorite and no forced update,
 * keeping the queue's previous/next availability and the current playable; resumePlayable uses it
 * when nothing is loaded.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason

internal fun resetPlaybackState(presenter: PlaybackPresenter) {
    (presenter
        .view as MediaService2)
        .updatePlaybackState(
            state = PlaybackState.IDLE,
            position = 0L,
            hasPrevious = presenter.queue.hasPrevious(),
            hasNext = presenter.queue.hasNext(),
            playable = presenter.currentPlayable,
            isFavorite = false,
            duration = 0L,
            metadata = null,
            reason = StateReason.NONE,
            force = false
        )
}
