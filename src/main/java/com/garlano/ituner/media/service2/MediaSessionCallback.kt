/*
 * Turns media session transport controls and custom commands into calls on the service's
 * presenter. Every handler does nothing when the service has no presenter. Play, stop, pause,
 * seek, search and rating are launched as coroutines on the presenter, while skipping and media-id
 * playback start playback directly. Media-id playback picks a queue from the service's
 * currentParentId, which loadChildren stores while the user browses. The alarm command finds a
 * station from preferences and the database, then plays it.
 */
package com.garlano.ituner.media.service2

import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.media.service2.queue.*
import com.garlano.ituner.media.service2.session.mapping.MediaIdParser
import com.garlano.ituner.media.service2.session.mapping.RadioId
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.tordato.radios.no.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.cyvonex.geolocation.data.db.JavaClassMapper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class MediaSessionCallback(
    val service: MediaService2
) : MediaSessionCompat.Callback() {

    override fun onPlay() {
        Timber.d("onPlay()")
        FirebaseCrashlytics.getInstance().log("MediaService onPlay() begin")
        val presenter = service.presenter
        if (presenter != null) {
            // The presenter is itself the coroutine scope, so the work lives with it. The "end"
            // log below is written once the job is launched, not when playback has started.
            presenter.launch { playCoroutine (presenter) }
        }
        FirebaseCrashlytics.getInstance().log("MediaService onPlay() end")
    }

    override fun onStop() {
        Timber.d("onStop()")
        FirebaseCrashlytics.getInstance().log("MediaService onStop() begin")
        val presenter = service.presenter
        if (presenter != null) {
            // stopPlaybackTask is handed the launched coroutine's own scope as its first argument.
            presenter.launch { stopPlaybackTask(this, presenter)  }
        }
        FirebaseCrashlytics.getInstance().log("MediaService onStop() end")
    }

    override fun onSkipToNext() {
        Timber.d("onSkipToNext()")
        val presenter = service.presenter
        if (presenter != null) {
            // A null from the queue leaves playback as it is; the same holds for previous below.
            val next = presenter.queue.next()
            if (next != null) {
                presenter.startPlayback(next, null, null)
            }
        }
    }

    override fun onSkipToPrevious() {
        Timber.d("onSkipToPrevious()")
        val presenter = service.presenter
        if (presenter != null) {
            val previous = presenter.queue.previous()
            if (previous != null) {
                presenter.startPlayback(previous, null, null)
            }
        }
    }

    override fun onPause() {
        FirebaseCrashlytics.getInstance().log("MediaService onPause() begin")
        Timber.d("onPause()")
        val presenter = service.presenter
        if (presenter != null) {
            presenter.launch { pauseCoroutine(presenter)  }
        }
        FirebaseCrashlytics.getInstance().log("MediaService onPause() end")
    }

    override fun onSeekTo(pos: Long) {
        Timber.d("$pos)")
        val presenter = service.presenter
        if (presenter != null) {
            // Unlike the other handlers, seeking runs on CoroutineDispatchers.dispatcher instead
            // of the presenter's default context.
            presenter.launch(context = CoroutineDispatchers.dispatcher) { presenter.seekTask(pos) }
        }
    }

    override fun onPlayFromSearch(query: String?, extras: Bundle?) {
        Timber.d("onPlayFromSearch() => \"$query\"")
        FirebaseCrashlytics.getInstance().log("MediaService onPlayFromSearch() begin => $query")
        // A null query returns early, so the "end" log is not written.
        if (query == null) {
            return
        }

        val presenter = service.presenter
        if (presenter != null) {
            presenter.launch { StationSearchLoader(presenter, query).search() }
        }

        FirebaseCrashlytics.getInstance().log("MediaService onPlayFromSearch() end => $query")
    }

    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        Timber.d("onPlayFromMediaId() => $mediaId")
        FirebaseCrashlytics.getInstance().log("MediaService onPlayFromMediaId() begin => $mediaId")
        // An id the parser rejects comes back as null and ends the call.
        val parsed = MediaIdParser.parse(mediaId) ?: return

        // Missing extras leave statistics null, while extras without the key give an empty string.
        val statistics = extras?.getString("tordato.STATISTICS", "")

        // The ad-trace stop runs on GlobalScope, so it is not tied to the presenter and still runs
        // if the presenter is null below.
        GlobalScope.launch(kotlinx.coroutines.Dispatchers.Default) { stopAdTraceTask() }

        var queueType: QueueType? = null
        // Without a ready session, queueType stays null.
        if (service.sessionReady != null) {
            // Queue matching the currently browsed category
            val parentId = service.currentParentId
            queueType = when (parentId) {
                "NAV_FAVORITES"         -> FavoritesQueue

                "NAV_RECENTS"           -> RecentsQueue

                "NAV_STATION_TOPS"      -> StationTopsQueue

                "NAV_NEAR_ME"           -> NearMeQueue

                else                    -> when {
                    parentId == null -> DefaultQueue

                    // The text after the last underscore is parsed as the id. For example,
                    // "NAV_STATION_REGION_DETAIL_42" gives 42, and a non-numeric tail throws
                    // NumberFormatException. The podcast case below works the same way.
                    parentId.startsWith("NAV_STATION_REGION_DETAIL") -> StationRegionDetailQueue(parentId.splitToSequence('_').last().toLong())
                    parentId.startsWith("NAV_PODCAST_EPISODES")      -> PodcastEpisodesQueue(parentId.splitToSequence('_').last().toLong())

                    else                    -> DefaultQueue
                }
            }
        }

        // service.presenter is read again here; if it is null, the parsed item is dropped.
        service.presenter?.startPlayback(
            item = parsed,
            statistics = statistics,
            queueType = queueType
        )
        FirebaseCrashlytics.getInstance().log("MediaService onPlayFromMediaId() end => $mediaId")
    }

    override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
        Timber.d("onCommand() => $command")
        FirebaseCrashlytics.getInstance().log("MediaService onCommand() begin => $command")
        // Only COMMAND_PLAY_ALARM has a branch; any other command only writes the log lines.
        when (command) {
            "COMMAND_PLAY_ALARM" -> {
                // "0" is both the default and the value that means no alarm station is stored.
                val alarmRadioId = JavaClassMapper.getStringPreference(
                    service.application,
                    R.string.pref_key_alarm_radio,
                    "0"
                )

                // The first match wins, in this order: the stored alarm station, then the
                // previously played station, then the one station nearest the current location,
                // then the one top station. An alarm id of "0" skips the first step.
                val radio = ItunerApplication.instance.let { app ->
                    if (alarmRadioId == "0") {
                        val previousRadioId = JavaClassMapper.getLongPreference(
                            app,
                            R.string.pref_key_other_previous_radio_id,
                            -1L
                        )
                        if (previousRadioId != -1L) {
                            Radio.findById(app.database, previousRadioId)
                        } else {
                            (Radio.findNearby(
                                app.database,
                                com.garlano.ituner.usecases.location.LocationUseCase.getLocation(),
                                1
                            ).takeIf { it.isNotEmpty() } ?: Radio.findTop(app.database, 1)).firstOrNull()
                        }
                    } else {
                        // A stored id that is not numeric throws NumberFormatException. A numeric
                        // id with no matching row falls through to the same previous, nearby and
                        // top chain as the "0" case.
                        Radio.findById(app.database, alarmRadioId!!.toLong())
                            ?: run {
                                val previousRadioId = JavaClassMapper.getLongPreference(
                                    app,
                                    R.string.pref_key_other_previous_radio_id,
                                    -1L
                                )
                                if (previousRadioId != -1L) {
                                    Radio.findById(app.database, previousRadioId)
                                } else {
                                    (Radio.findNearby(
                                        app.database,
                                        com.garlano.ituner.usecases.location.LocationUseCase.getLocation(),
                                        1
                                    ).takeIf { it.isNotEmpty() } ?: Radio.findTop(app.database, 1)).firstOrNull()
                                }
                            }
                    }
                }
                // When no station is found, the command ends without playing anything.
                radio?.let {
                    val presenter = service.presenter
                    presenter?.startPlayback(RadioId(it.id), null, null)
                }
            }
        }
        FirebaseCrashlytics.getInstance().log("MediaService onCommand() end => $command")
    }

    override fun onSetRating(rating: RatingCompat?) {
        // A null rating is ignored; hasHeart decides whether the current playable is marked as a
        // favorite.
        rating ?: return
        val isFavorite = rating.hasHeart()

        val presenter = service.presenter ?: return
        // Nothing happens when nothing is playing.
        presenter.currentPlayable?.let { playable ->
            presenter.launch { presenter.applyTrackTask(playable, isFavorite) }
        }
    }

    /**
     * Same behavior as the one-argument overload; the extras are not read.
     */
    override fun onSetRating(rating: RatingCompat?, extras: Bundle?) {
        rating ?: return
        val isFavorite = rating.hasHeart()

        val presenter = service.presenter ?: return
        presenter.currentPlayable?.let { playable ->
            presenter.launch { presenter.applyTrackTask(playable, isFavorite) }
        }
    }
}
