/*
 * Restarts whatever is current. With no playable it resets the published state to IDLE on the main
 * dispatcher; otherwise it prepares the presenter and reloads by type.
 */
package com.garlano.ituner.media.service2

import com.garlano.mytuner.dataprovider.db.objects.Podcast2
import com.garlano.mytuner.dataprovider.db.objects.Radio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.resumePlayable(presenter: PlaybackPresenter) {
    if (presenter.currentPlayable == null) {
        launch(CoroutineDispatchers.mainDispatcher) { resetPlaybackState(presenter) }
        return
    }

    presenter.prepare()
    // Radio drops its metadata subscription and loads the next stream, and Podcast2 replays the
    // queue's current episode or stops tracking.
    when (presenter.currentPlayable) {
        is Radio -> {
            presenter.unsubscribeMetadata()
            presenter.loadNextStream2()
        }

        is Podcast2 -> {
            val episode = presenter.queue.currentEpisode()
            if (episode != null) {
                presenter.startPlayback(episode, null, null)
            } else {
                presenter.stopTracking()
            }
        }
    }
}
