/*
 * Tracks the item being played and the stream being tried for it, and turns playback milestones
 * into success or error statistics events written through the application's database. Callers
 * start with reportPlayableBegin, then call reportWrapperBegin for each stream tried, followed by
 * the prepared, metadata, error or end calls. Any report that needs a playable or a wrapper
 * returns silently while that state is null. Radios report per stream, and only when the stream
 * played or failed; podcast episodes report per episode, with a success carrying the elapsed time.
 * Errors are dropped when the device has no network connection.
 */
package com.garlano.ituner.media.service2.dependencies.quality

import com.garlano.ituner.ItunerApplication
import com.garlano.mytuner.dataprovider.db.objects.AppPlaybackEvent
import com.garlano.mytuner.dataprovider.db.objects.AppPodcastEvent
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.StreamWrapper
import timber.log.Timber

class RadioStatisticsRepositoryImpl : RadioStatisticsRepository {

    /**
     * State shared by all report methods: the begin calls set it and the other calls read it.
     */
    private var playable: Playable? = null
    private var wrapper: StreamWrapper? = null
    /**
     * Source label passed on to radio events; a null is sent as an empty string.
     */
    private var statisticsOpenSource: String? = null

    // region Playable
    // -----------------------------------------------------------------------------------------------------------

    override fun reportPlayableBegin(playable: Playable, statisticsOpenSource: String?) {
        Timber.d("playable begin - playable=$playable")
        this.playable = playable
        this.statisticsOpenSource = statisticsOpenSource

        // Clears the previous item's stream so later reports can't attribute it to the new
        // playable; wrapper-dependent reports do nothing until reportWrapperBegin runs again.
        wrapper = null
        playable.setStartDateToNow()
    }

    override fun reportPlayableEndWithSuccess() {
        Timber.d("playable end - playable=$playable  wrapper=$wrapper")

        val playable = playable ?: return
        // With no wrapper nothing is recorded, podcast episodes included, even though the podcast
        // branch does not use it.
        val wrapper = wrapper ?: return

        val session = ItunerApplication.instance.database

        if (playable is Radio) {
            // Only streams marked as played by reportWrapperPrepared count as a radio success.
            if (wrapper.didPlay()) {
                AppPlaybackEvent.reportStreamSuccess(wrapper, session, statisticsOpenSource ?: "")
            }
        } else if (playable is PodcastEpisode) {
            // Milliseconds since playable.startDate; for example, a start at 10,000 ms and an end
            // at 70,000 ms gives 60,000.
            val duration = System.currentTimeMillis() - playable.startDate.time
            AppPodcastEvent.reportPodcastSuccess(playable, session, duration)
        }
    }

    override fun reportPlayableParseError() {
        Timber.d("playable parse error - playable=$playable")

        val playable = playable ?: return
        // No wrapper is passed, so for a radio reportError records nothing, and only podcast
        // episodes produce an event here.
        reportError(playable, null, "The radio could not play")
    }

    // -----------------------------------------------------------------------------------------------------------
    // endregion

    // region Wrapper
    // -----------------------------------------------------------------------------------------------------------

    override fun reportWrapperBegin(wrapper: StreamWrapper) {
        Timber.d("wrapper begin - playable=$playable  wrapper=$wrapper")
        this.wrapper = wrapper
        wrapper.setStartDateToNow()
    }

    override fun reportWrapperError() {
        Timber.d("wrapper error - playable=$playable  wrapper=$wrapper")

        val playable = playable ?: return
        val wrapper = wrapper ?: return
        reportError(playable, wrapper, "The stream could not play")
    }

    override fun reportWrapperPrepared() {
        Timber.d("wrapper prepared - playable=$playable  wrapper=$wrapper")

        val playable = playable ?: return
        val wrapper = wrapper ?: return

        if (playable is Radio) {
            // Marks the stream as played, which reportPlayableEndWithSuccess needs for a radio;
            // podcasts record their play time on the episode instead.
            wrapper.setDidPlay(true)
            wrapper.setPlayDateToNow()
        } else if (playable is PodcastEpisode) {
            playable.setPlayDateToNow()
        }
    }

    override fun reportWrapperHasMetadata() {
        Timber.d("wrapper has metadata - playable=$playable  wrapper=$wrapper")

        val wrapper = wrapper ?: return
        wrapper.setHasMetadata(true)
    }

    // -----------------------------------------------------------------------------------------------------------
    // endregion

    // region Player
    // -----------------------------------------------------------------------------------------------------------

    override fun reportPlayerError(playerTag: String, type: Int, code: Int) {
        Timber.d("player error - playable=$playable  wrapper=$wrapper")

        val playable = playable ?: return
        val wrapper = wrapper ?: return
        reportError(playable, wrapper, "Player error (tag=$playerTag  type=$type  code=$code)")
    }

    // ------------------------------------------------

    private fun reportError(
        playable: Playable?,
        wrapper: StreamWrapper?,
        statisticsMessage: String
    ) {
        // When offline, every error report is skipped before anything is written.
        if (!ItunerApplication.instance.isNetworkConnected()) return

        val session = ItunerApplication.instance.database

        if (playable is Radio) {
            // A radio error is logged only when the wrapper itself reports failure; this class
            // never sets that state.
            if (wrapper != null && wrapper.didFail()) {
                AppPlaybackEvent.reportStreamError(
                    wrapper,
                    session,
                    statisticsMessage,
                    playable.getTitle(),
                    statisticsOpenSource ?: ""
                )
            }
        } else if (playable is PodcastEpisode) {
            AppPodcastEvent.reportPodcastError(playable, session)
        }
    }

    // -----------------------------------------------------------------------------------------------------------
    // endregion
}
