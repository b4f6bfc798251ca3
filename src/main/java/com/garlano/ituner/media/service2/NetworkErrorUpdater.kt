/*
 * Pushes a network-unreachable error state for the given playable to the presenter's view,
 * resetting position and duration to zero.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason
import com.garlano.mytuner.dataprovider.db.objects.Playable

class NetworkErrorUpdater(
    private val controller: PlaybackPresenter,
    private val playable: Playable?,
    private val playWhenReady: Boolean,
) {
    /**
     * Next/previous flags come from the queue at call time; the last argument requests no forced
     * update.
     */
    fun updateNetworkError() {
        controller.view.updatePlaybackState(
            PlaybackState.ERROR,
            0L,
            controller.queue.hasNext(),
            controller.queue.hasPrevious(),
            playable,
            playWhenReady,
            0L,
            null,
            StateReason.NETWORK_UNREACHABLE,
            false,
        )
    }
}
