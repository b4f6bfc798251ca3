package com.garlano.ituner.media.service2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reads the player's position and duration and launches a state update with them.
 */
internal fun positionSyncCoroutine(
    coroutineScope: CoroutineScope,
    service: PlaybackPresenter,
    isFavorite: Boolean
) {
    // Position and duration are read on the calling dispatcher. Only the state update is moved to
    // the main dispatcher.
    val pos = service.mediaPlayer.getCurrentPosition()
    val duration = service.mediaPlayer.getDuration()
    coroutineScope.launch(CoroutineDispatchers.mainDispatcher) {
        stateUpdateCoroutine(service, pos, isFavorite, duration)
    }
}
