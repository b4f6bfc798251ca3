package com.garlano.ituner.media.service2

import com.garlano.mytuner.dataprovider.db.objects.Playable

fun PlaybackPresenter.applyTrackTask(
    playable: Playable,
    isLocalPlayer: Boolean
) {
    // isLocalPlayer is passed through to userContent unchanged.
    userContent.update(playable, isLocalPlayer)
}
