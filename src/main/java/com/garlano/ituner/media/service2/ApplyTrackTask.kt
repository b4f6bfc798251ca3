package com.garlano.ituner.media.service2

import com.garlano.mytuner.dataprovider.db.objects.Playable

fun PlaybackPresenter.applyTrackTask(
    playable: Playable,
    isFavorite: Boolean
) {
    // The session's heart rating sets or clears the playable as a favorite.
    userContent.setFavorite(playable, isFavorite)
}
