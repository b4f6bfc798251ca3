/*
 * Maps the connecting and playing flags to a PlaybackState and pushes it to the MediaService2
 * view, together with the queue's previous/next availability and the current playable.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason

/**
 * presenter.view must be a MediaService2 or the cast throws ClassCastException; live is passed as
 * isFavorite, and the update is forced whenever playing or forceUpdate is true.
 */
internal fun publishPlaybackState(
    connecting: Boolean,
    playing: Boolean,
    presenter: PlaybackPresenter,
    position: Long,
    live: Boolean,
    duration: Long,
    forceUpdate: Boolean
) {
    // Connecting takes priority: connecting=true with playing=true gives CONNECTING, and both
    // false gives PAUSED.
    val state = when {
        connecting -> PlaybackState.CONNECTING
        playing -> PlaybackState.PLAYING
        else -> PlaybackState.PAUSED
    }

    (presenter
        .view as MediaService2)
        .updatePlaybackState(
            state = state,
            position = position,
            hasPrevious = presenter.queue.hasPrevious(),
            hasNext = presenter.queue.hasNext(),
            playable = presenter.currentPlayable,
            isFavorite = live,
            duration = duration,
            metadata = null,
            reason = StateReason.NONE,
            force = playing || forceUpdate
        )
}
