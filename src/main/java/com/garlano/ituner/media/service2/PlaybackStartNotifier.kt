/*
 * Reports a playing or paused state for the current playable to the view and, when playing, sends
 * a start-success broadcast.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper

class PlaybackStartNotifier(
    private val playing: Boolean,
    private val controller: PlaybackPresenter,
    private val position: Long,
    private val live: Boolean,
    private val duration: Long,
) {
    fun notifyStart() {
        with(controller) {
            // Force-update comes straight from the player listener, even when playing, unlike
            // PlaybackStateUpdater which forces every playing update.
            view.updatePlaybackState(
                if (playing) PlaybackState.PLAYING else PlaybackState.PAUSED,
                position,
                queue.hasNext(),
                queue.hasPrevious(),
                currentPlayable,
                live,
                duration,
                null,
                StateReason.NONE,
                mediaPlayer.localPlayer.playerListener.shouldForceUpdate(),
            )

            if (playing) {
                // Only reached when playing; the view must then be a MediaService2, otherwise the
                // cast throws.
                BroadcastHelper.sendBroadcast(view as MediaService2,
                    "com.garlano.mytuner.events.PLAYABLE_START_SUCCESS")
            }
        }
    }
}
