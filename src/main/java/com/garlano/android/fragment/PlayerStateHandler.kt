/*
 * Relays events from a PlaybackController (imported here as PlayerWrapper) to the
 * PlaybackPresenter held in its listener's c field. Each handler reads the listener from target
 * and does nothing when it is null. Otherwise it reads player values and presenter flags on the
 * calling thread, and then launches presenter coroutines that do the reporting. The presenter is
 * shared state: onPrepared2 clears its pendingRequest and onCompletion2 clears isTracking, each
 * before its coroutine starts. No handler waits for the coroutines it launches, so work from one
 * event may still be running when the next event arrives.
 */
package com.garlano.android.fragment

import androidx.appcompat.app.Q

import com.garlano.ituner.analytics2.AnalyticsManager
import com.garlano.ituner.media.player.PlaybackController as PlayerWrapper
import com.garlano.ituner.media.service2.PlaybackPositionLauncher
import com.garlano.ituner.media.service2.PlaybackStartNotifier
import com.garlano.ituner.media.service2.reportPlaybackState
import com.garlano.ituner.media.service2.stopPlaybackTask
import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.ituner.media.service2.CoroutineDispatchers
import com.garlano.ituner.media.service2.WrapperPreparer
import com.garlano.ituner.media.service2.PlaybackStateSetter
import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.PlayableEntity
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.player.playlist.parser.EventLogger

import kotlinx.coroutines.MainCoroutineDispatcher as z0
import kotlinx.coroutines.launch

/**
 * The player role of DispatchHandler (the PlayerWrapper listener that reports to the
 * PlaybackPresenter; its HLS period preparation is HlsPeriodPrepareHandler's), moved here so the location role builds
 * without the player. target and kind work as in DispatchHandler.
 */
class PlayerStateHandler : DispatchHandler {

    /**
     * target must be the PlaybackController whose events arrive here. kind is read only by
     * onPrepared2, whose when has only an else branch, so every kind, 9 included, runs the same
     * player path.
     */
    constructor(obj: Any?, i: Int) : super(obj, i)

    fun onPrepared2() {
        when (this.kind) {
            // Case 9 (the HLS media period's preparation) is HlsPeriodPrepareHandler's.
            else -> {
                // A null listener means nothing is attached, and the event is dropped without any
                // logging.
                val listener: Q? = (this.target as PlayerWrapper).listener
                if (listener != null) {
                    // listener.c is cast to PlaybackPresenter in every handler, so any other
                    // object there fails with a ClassCastException rather than being skipped.
                    val presenter = listener.c as PlaybackPresenter
                    // This throws if nothing is current. Position, duration and isPlaying are read
                    // here, before either coroutine starts, so both see the same snapshot.
                    val playable: PlayableEntity = presenter.currentPlayable!!
                    val tree = timber.log.Timber
                    tree.d("onPrepared()")
                    val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                    val current: Playable? = presenter.currentPlayable
                    crashlytics.log("onPrepared() => " + current?.getMediaID())
                    // Clearing the pending request marks the prepare as done. The success event is
                    // logged only for radios and podcast episodes.
                    presenter.pendingRequest = null
                    val analytics: AnalyticsManager = presenter.analytics
                    if (playable is Radio) {
                        tree.d("radioPlayStartSuccess()")
                        EventLogger.logEvent(null, "V3_RADIO_PLAY_SUCCESS", analytics.sinks)
                    } else if (playable is PodcastEpisode) {
                        tree.d("podcastPlayStartSuccess()")
                        EventLogger.logEvent(null, "V3_PODCAST_PLAY_SUCCESS", analytics.sinks)
                    }
                    val player = presenter.mediaPlayer
                    val position = player.getCurrentPosition()
                    val duration = player.getDuration()
                    val isPlaying = player.isPlaying()
                    // The two launches use different dispatchers, default here and main below.
                    // Neither waits for the other, so the start notice may run before or after the
                    // wrapper preparation.
                    presenter.launch(CoroutineDispatchers.defaultDispatcher) {
                        WrapperPreparer(true, presenter, playable).prepareWrapper()
                    }
                    // isSeekable is worked out from the current playable as it is at this point,
                    // not from the playable captured with the !! above.
                    val isSeekable = presenter.isInUserData(presenter.currentPlayable)
                    val mainDispatcher: z0 = CoroutineDispatchers.mainDispatcher
                    // coroutineScope is the same presenter object as presenter, cast a second time
                    // from listener.c.
                    val coroutineScope = listener.c as PlaybackPresenter
                    coroutineScope.launch(mainDispatcher) {
                        PlaybackStartNotifier(isPlaying, coroutineScope, position, isSeekable, duration).notifyStart()
                    }
                }
            }
        }
    }

    /**
     * This does nothing when no listener is attached. That holds for onCompletion2,
     * onBufferingChanged2 and onPlayerStateChanged too.
     */
    fun onPlayPauseChanged2() {
        val playerWrapper = this.target as PlayerWrapper
        val listener: Q? = playerWrapper.listener
        if (listener != null) {
            // isPlaying is read once, and that value is both logged and handed to the launcher, so
            // the coroutine acts on the state seen at the event rather than a later one.
            val isPlaying = playerWrapper.isPlaying()
            timber.log.Timber.d(com.airbnb.lottie.model.layer.e.k("onPlayPauseChanged() => ", isPlaying))
            val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
            val presenter = listener.c as PlaybackPresenter
            val current: Playable? = presenter.currentPlayable
            crashlytics.log("onPlayPauseChanged(" + isPlaying + ")   playable=" + current?.getMediaID())
            val isSeekable = presenter.isInUserData(presenter.currentPlayable)
            // This handler and onBufferingChanged2 use CoroutineDispatchers.dispatcher, while
            // onPrepared2 and onPlayerStateChanged use the main dispatcher. The launcher receives
            // the coroutine's own scope through this.
            presenter.launch(CoroutineDispatchers.dispatcher) {
                PlaybackPositionLauncher(presenter, isPlaying, isSeekable).launch(this)
            }
        }
    }

    fun onCompletion2() {
        val listener: Q? = (this.target as PlayerWrapper).listener
        if (listener != null) {
            val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
            val presenter = listener.c as PlaybackPresenter
            // The playable object itself is logged here, not its media ID as in the other
            // breadcrumbs, and a null playable prints as null.
            crashlytics.log("onCompletion()   playable=" + presenter.currentPlayable)
            // This is set before the completion coroutine is launched, so code that checks
            // isActive sees false even before that coroutine runs.
            presenter.isTracking = false
            presenter.launch(CoroutineDispatchers.defaultDispatcher) {
                // stopPlaybackTask gets the coroutine's scope and the presenter, and nothing here
                // waits for it to finish.
                stopPlaybackTask(this, presenter)
            }
        }
    }

    fun onBufferingChanged2(isBuffering: Boolean) {
        val listener: Q? = (this.target as PlayerWrapper).listener
        if (listener != null) {
            val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
            val presenter = listener.c as PlaybackPresenter
            val current: Playable? = presenter.currentPlayable
            crashlytics.log("onBufferingChanged(" + isBuffering + ")   playable=" + current?.getMediaID())
            // isBuffering is passed through as received, and nothing here reads buffering from the
            // player.
            val isSeekable = presenter.isInUserData(presenter.currentPlayable)
            presenter.launch(CoroutineDispatchers.dispatcher) {
                reportPlaybackState(presenter, isBuffering, isSeekable)
            }
        }
    }

    fun onPlayerStateChanged() {
        val listener: Q? = (this.target as PlayerWrapper).listener
        if (listener != null) {
            val presenter = listener.c as PlaybackPresenter
            // These values come from presenter.mediaPlayer, not from target, so they describe
            // whatever player the presenter holds at this moment.
            val position = presenter.mediaPlayer.getCurrentPosition()
            val player = presenter.mediaPlayer
            val duration = player.getDuration()
            val isPlaying = player.isPlaying()
            // Only isPlaying decides the state, so buffering is reported as PAUSED or PLAYING.
            val state = if (isPlaying) PlaybackState.PLAYING else PlaybackState.PAUSED
            val isSeekable = presenter.isInUserData(presenter.currentPlayable)
            val mainDispatcher: z0 = CoroutineDispatchers.mainDispatcher
            val coroutineScope = listener.c as PlaybackPresenter
            coroutineScope.launch(mainDispatcher) {
                PlaybackStateSetter(coroutineScope, state, position, isSeekable, duration, isPlaying).setState()
            }
        }
    }
}
