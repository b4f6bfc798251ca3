package com.garlano.ituner.media.player

import com.garlano.ituner.media.service2.dependencies.metadata.MetadataHolder
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Action

/**
 * The controller's side of the presenter's player metadata: [kind] 2 hands each subscriber's
 * emitter to the controller (it emits the local player's stream titles there), 3 takes it back
 * when the subscription ends.
 */
class PlaybackControllerFunction(
    private val controller: PlaybackController,
    private val kind: Int
) : ObservableOnSubscribe<String>, Action {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        controller.setMetadata(MetadataHolder(emitter))
    }

    override fun run() {
        controller.setMetadata(null)
    }
}
