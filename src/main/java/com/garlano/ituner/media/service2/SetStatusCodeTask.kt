/*
 * Passes the status code to the local player, whichever player is current.
 */
package com.garlano.ituner.media.service2

fun PlaybackPresenter.setStatusCodeTask(
    statusCode: Short
) {
    mediaPlayer.localPlayer.setStatusCode(statusCode)
}
