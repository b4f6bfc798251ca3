/*
 * Forwards a seek to the given position to the presenter's current player.
 */
package com.garlano.ituner.media.service2

fun PlaybackPresenter.seekTask(
    position: Long
) {
    mediaPlayer.currentPlayer.seekTo(position)
}
