/*
 * Receives the callbacks that PlaybackController registers on its cast connection stream and its
 * metadata source, and the type given at construction selects the behaviour. As a Consumer it
 * applies a connection state or handles a stream error. As an ObservableOnSubscribe it hands each
 * new emitter to the controller as its metadata holder, and as an Action it clears that holder.
 */
package com.garlano.ituner.media.player

import android.util.Log
import com.garlano.ituner.media.player.PlayerBase.TAG
import com.garlano.ituner.cast.CastConnectionState
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataHolder
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

// type 0 handles cast connection states, any other type handles errors of the connection stream
class RemoteConnectionObserver(
    private val controller: PlaybackController,
    private val type: Int
) : Consumer<Any>, ObservableOnSubscribe<Any>, Action {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        controller.setMetadata(MetadataHolder(emitter))
    }

    override fun accept(t: Any) {
        when (type) {
            0 -> {
                val state = t as CastConnectionState?
                when (state) {
                    CastConnectionState.DISCONNECTED -> {
                        controller.switchPlaybackLocation(PlaybackLocation.LOCAL)
                        // The refresh gets the flag before it is cleared. Resetting to false and
                        // -1 means a later switch without a new capture starts from these
                        // defaults.
                        controller.castListener?.launchMetadataRefresh(false, controller.resumeOnReconnect)
                        controller.resumeOnReconnect = false
                        controller.savedPosition = -1L
                    }
                    // The transitional states capture play state and position before the switch.
                    // For example, a track playing at 42000 ms restarts on the cast device with
                    // position 42000 and the flag true.
                    CastConnectionState.CONNECTING -> {
                        controller.resumeOnReconnect = controller.isPlaying()
                        controller.savedPosition = controller.getCurrentPosition()
                    }
                    CastConnectionState.CONNECTED -> {
                        controller.switchPlaybackLocation(PlaybackLocation.REMOTE)
                        controller.castListener?.launchMetadataRefresh(true, controller.resumeOnReconnect)
                        controller.resumeOnReconnect = false
                        controller.savedPosition = -1L
                    }
                    CastConnectionState.DISCONNECTING -> {
                        controller.resumeOnReconnect = controller.isPlaying()
                        controller.savedPosition = controller.getCurrentPosition()
                    }
                    else -> {}
                }
            }
            else -> {
                // A stream error falls back to local playback in the same way as a disconnect.
                Log.e(TAG, "Error while observing remote player connection", t as Throwable)
                controller.switchPlaybackLocation(PlaybackLocation.LOCAL)
                controller.castListener?.launchMetadataRefresh(false, controller.resumeOnReconnect)
                controller.resumeOnReconnect = false
                controller.savedPosition = -1L
            }
        }
    }

    /**
     * Clears the controller's metadata holder, which also skips the title push.
     */
    override fun run() {
        controller.setMetadata(null)
    }
}
