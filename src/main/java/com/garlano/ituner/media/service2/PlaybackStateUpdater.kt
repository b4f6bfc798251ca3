/*
 * Maps a playing flag to PLAYING or PAUSED and sends it, with queue flags and the current
 * playable, to the view.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason

class PlaybackStateUpdater(
    private val playing: Boolean,
    private val controller: PlaybackPresenter,
    private val position: Long,
    private val live: Boolean,
    private val duration: Long,
    private val forceUpdate: Boolean,
) {
    fun updateState() {
        // Any playing update is forced; forceUpdate only matters when paused, e.g. playing=false
        // with forceUpdate=false yields an unforced PAUSED update.
        controller.view.updatePlaybackState(
            if (playing) PlaybackState.PLAYING else PlaybackState.PAUSED,
            position,
            controller.queue.hasNext(),
            controller.queue.hasPrevious(),
            controller.currentPlayable,
            live,
            duration,
            null,
            StateReason.NONE,
            if (playing) true else forceUpdate)
    }
}
