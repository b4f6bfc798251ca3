/*
 * Reports whether the presenter's media player is currently playing.
 */
package com.garlano.ituner.media.service2

class PlaybackStateReader(private val service: PlaybackPresenter) {
    suspend fun read(): Boolean = service.mediaPlayer.isPlaying()
}
