/*
 * Reports a player error to the playback callbacks, then moves on by loading the next stream.
 */
package com.garlano.ituner.media.service2

class PlayerErrorReporter(
    private val controller: PlaybackPresenter,
    private val playerTag: String,
    private val playerType: Int,
    private val errorCode: Int,
) {
    suspend fun reportError() {
        controller.playbackCallbacks.reportPlayerError(playerTag, playerType, errorCode)
        controller.loadNextStream2()
    }
}
