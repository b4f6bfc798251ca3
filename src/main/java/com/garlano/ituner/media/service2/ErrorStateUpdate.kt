package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason

fun PlaybackPresenter.errorStateUpdate(
    isLocalPlayer: Boolean
) {
    // Unlike the other updates, this is not posted to the main dispatcher, so it runs on the
    // caller's thread. The reason is always GEOLOCATION_INVALID.
    view.updateState(
        PlaybackState.ERROR,
        0L,
        queue.getPosition(),
        queue.get(),
        currentPlayable,
        isLocalPlayer,
        0L,
        null,
        StateReason.GEOLOCATION_INVALID,
        false
    )
}
