package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason

/**
 * Reports an error state (PLAYABLE_UNAVAILABLE) for the current playable.
 */
class ErrorStateReporter(
    private val service: PlaybackPresenter,
    private val isUserInitiated: Boolean,
) {
    /**
     * The cast throws if the view is not a MediaService2. Next and previous availability
     * still come from the queue, so skipping works while the error shows.
     */
    suspend fun report() {
        (service.view as MediaService2).updatePlaybackState(
            PlaybackState.ERROR,
            0,
            service.queue.hasNext(),
            service.queue.hasPrevious(),
            service.currentPlayable,
            isUserInitiated,
            0,
            null,
            StateReason.PLAYABLE_UNAVAIALBLE,
            true,
        )
    }
}
