/*
 * Samples player state on the calling thread, then publishes it through publishPlaybackState on
 * the main dispatcher.
 */
package com.garlano.ituner.media.service2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.reportPlaybackState(presenter: PlaybackPresenter, connecting: Boolean, live: Boolean) {
    val isPlaying = presenter.mediaPlayer.isPlaying()
    val position = presenter.mediaPlayer.getCurrentPosition()
    val duration = presenter.mediaPlayer.getDuration()
    val forceUpdate = presenter.mediaPlayer.localPlayer.playerListener.shouldForceUpdate()

    // The values are read before launching, so the published snapshot reflects the moment of this
    // call.
    launch(CoroutineDispatchers.mainDispatcher) {
        publishPlaybackState(connecting, isPlaying, presenter, position, live, duration, forceUpdate)
    }
}
