/*
 * Snapshots the media player's position, duration and force-update flag, then hands them to a
 * PlaybackStateUpdater that runs on the main dispatcher.
 */
package com.garlano.ituner.media.service2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlaybackPositionLauncher(
    private val controller: PlaybackPresenter,
    private val playing: Boolean,
    private val live: Boolean,
) {
    fun launch(scope: CoroutineScope) {
        controller.run {
            // Read before launching, so the update carries values from call time, not from when
            // the coroutine runs.
            val position = mediaPlayer.getCurrentPosition()
            val duration = mediaPlayer.getDuration()
            val forceUpdate = mediaPlayer.localPlayer.playerListener.shouldForceUpdate()
            scope.launch(CoroutineDispatchers.mainDispatcher) {
                val stateUpdater = PlaybackStateUpdater(playing, controller, position, live, duration, forceUpdate)
                stateUpdater.updateState()
            }
        }
    }
}
