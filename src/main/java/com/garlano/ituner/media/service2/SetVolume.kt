/*
 * Restores full volume, undoing focusLost's ducking, and plays if playOnSet is true.
 */
package com.garlano.ituner.media.service2

internal fun setVolume(presenter: PlaybackPresenter, playOnSet: Boolean) {
    presenter.mediaPlayer.currentPlayer.setVolume(1f)
    if (playOnSet) presenter.mediaPlayer.currentPlayer.play()
}
