package com.garlano.ituner.media.service2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Optionally unsubscribes the metadata and, when there is a current playable,
 * launches a position sync.
 */
internal fun metadataRefreshCoroutine(
    coroutineScope: CoroutineScope,
    service: PlaybackPresenter,
    reloadMetadataNow: Boolean,
    playWhenReady: Boolean
) {
    val playable = service.currentPlayable
    val hasChanges = playable != null
    // Favorite status is read up front, so the sync uses the value from refresh time.
    val playableFavorite = service.isInUserData(playable)

    // Unsubscribe metadata
    if (reloadMetadataNow) {
        service.unsubscribeMetadata()
    }

    // No position sync is launched without a current playable or when playWhenReady is false.
    if (hasChanges && playWhenReady) {
        coroutineScope.launch(CoroutineDispatchers.dispatcher) {
            positionSyncCoroutine(this, service, playableFavorite)
        }
    }
}
