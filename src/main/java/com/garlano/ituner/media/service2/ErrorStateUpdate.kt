/*
 * Pushes an ERROR state to the view with position and duration at zero, no session, the
 * GEOLOCATION_INVALID reason and tracking off.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason

fun PlaybackPresenter.errorStateUpdate(
    isLocalPlayer: Boolean
) {
    view.updatePlaybackState(
        PlaybackState.ERROR,
        0L,
        queue.hasNext(),
        queue.hasPrevious(),
        currentPlayable,
        isLocalPlayer,
        0L,
        null,
        StateReason.GEOLOCATION_INVALID,
        false
    )
}
