package com.garlano.ituner.media.service2

/**
 * Logs a player error for the current playable and then always moves playback on to the next
 * stream.
 */
class PlayerErrorReporter(
    private val controller: PlaybackPresenter,
    private val playerTag: String,
    private val playerType: Int,
    private val errorCode: Int,
) {
    suspend fun reportError() {
        controller.playbackCallbacks.run {
            timber.log.d.a.a("player error - playable=$playable  wrapper=$wrapper")
            val playable = playable
            val wrapper = wrapper
            // The error is logged only when both playable and wrapper are set.
            if (playable == null || wrapper == null) return@run
            val errorCodeLog = "Player error (tag=$playerTag  type=$playerType  code=${errorCode})"
            logPlayerError(playable, wrapper, errorCodeLog)
        }
        // Runs even when logging was skipped, so every error advances playback.
        controller.loadNextStream2()
    }
}
