/*
 * Pushes an ERROR playback state for the given playable to the presenter's view, which must be a
 * MediaService2 or the cast throws. Position and duration are zeroed and no metadata is sent. The
 * queue supplies the next and previous flags, and fromUser is passed on as the favorite flag.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.StateReason
import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.mytuner.dataprovider.db.objects.Playable

fun errorStateUpdater(controller: PlaybackPresenter, item: Playable, fromUser: Boolean, playbackState: StateReason) {
    (controller.view as MediaService2).updatePlaybackState(
        state = PlaybackState.ERROR,
        position = 0,
        hasNext = controller.queue.hasNext(),
        hasPrevious = controller.queue.hasPrevious(),
        playable = item,
        isFavorite = fromUser,
        duration = 0,
        metadata = null,
        reason = playbackState,
        force = false
    )
}
