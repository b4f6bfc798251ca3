package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason

/**
 * Pushes an idle state with the given position and duration to the service.
 */
internal fun stateUpdateCoroutine(
    service: PlaybackPresenter,
    currentPosition: Long,
    isFavorite: Boolean,
    duration: Long,
) {
    (service.view as MediaService2).updatePlaybackState(
        PlaybackState.IDLE,
        currentPosition,
        service.queue.hasNext(), service.queue.hasPrevious(),
        service.currentPlayable,
        isFavorite,
        duration,
        null,
        StateReason.NONE,
        true
    )
}
