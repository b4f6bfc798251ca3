package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOEpisodePlay

/**
 * Stores how a podcast episode played, for the next statistics upload.
 */
object AppPodcastEvent {

    /**
     * durationMillis is how long it played; it is stored in whole seconds.
     */
    @JvmStatic
    fun reportPodcastSuccess(episode: PodcastEpisode, daoSession: DaoSession, durationMillis: Long) {
        report(episode, daoSession, true, durationMillis / 1000L)
    }

    @JvmStatic
    fun reportPodcastError(episode: PodcastEpisode, daoSession: DaoSession) {
        report(episode, daoSession, false, 0L)
    }

    private fun report(episode: PodcastEpisode, daoSession: DaoSession, success: Boolean, secondsPlayed: Long) {
        daoSession.episodePlayDao.insert(
            GDAOEpisodePlay(
                null, episode.podcastId, episode.id,
                StatDates.format(episode.startDate), StatDates.format(episode.playDate), secondsPlayed, success,
            )
        )
    }
}
