/*
 * Sends a caller-chosen playback state and force-update flag for the current playable to the view
 * unchanged.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason

class PlaybackStateSetter(
    private val controller: PlaybackPresenter,
    private val state: PlaybackState,
    private val position: Long,
    private val live: Boolean,
    private val duration: Long,
    private val forceUpdate: Boolean,
) {
    fun setState() {
        // Queue flags and current playable are read from the presenter when setState runs, not at
        // construction.
        controller.view.updatePlaybackState(
            state,
            position,
            controller.queue.hasNext(),
            controller.queue.hasPrevious(),
            controller.currentPlayable,
            live,
            duration,
            null,
            StateReason.NONE,
            forceUpdate,
        )
    }
}
