package com.garlano.ituner.media.service2

/**
 * Coroutine in charge of reseting the current playing state.
 */
internal fun playbackResetCoroutine(service: PlaybackPresenter, aggressive: Boolean) {
    if (aggressive) {
        service.playbackCallbacks.reset()
        service.reportMetadataEvent(service.currentMetadata, true)

        service.unsubscribeMetadata()
    }

    // The volume flag is cleared on every reset, whether aggressive or not.
    service.volumeIncreased.set(false)
}
