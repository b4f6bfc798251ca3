/*
 * Runs playback of one playable for a media service: it fills a stream selector with URL groups,
 * takes URLs from it one at a time for the player, and records listening time, play counts and
 * song events. prepare() must run before loadNextStream2(), which throws if the selector has no
 * group list. When the URLs run out, loadNextStream2 ends tracking and shows an error through the
 * view on the main dispatcher. onPlayableStarted starts the metadata subscription and the timing
 * that stopTracking later totals. currentPlayable, currentMetadata, volumeIncreased and the
 * disposables are shared by these steps.
 */
package com.garlano.ituner.media.service2

import android.content.SharedPreferences
import android.media.MediaPlayer
import android.util.Log
import androidx.preference.PreferenceManager
import com.garlano.gamesapi.model.ContentType
import com.garlano.ituner.ad.stats.AdStats
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.media.player.PlaybackController
import com.garlano.ituner.media.player.PlaybackControllerFunction
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusManager
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataMapper
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataRequest
import com.garlano.ituner.media.service2.dependencies.metadata.TrackMetadata
import com.garlano.ituner.media.service2.dependencies.radiobroadcasters.RadioBroadcasters
import com.garlano.ituner.media.service2.dependencies.reachability.ReachabilityChecker
import com.garlano.ituner.media.service2.dependencies.timestatistics.TimeStatistics
import com.garlano.ituner.media.service2.dependencies.quality.RadioStatisticsRepository
import com.garlano.ituner.media.service2.dependencies.unavailable.UnavailableSound
import com.garlano.ituner.media.service2.queue.PlayQueue
import com.garlano.ituner.media.service2.queue.QueueType
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.ituner.media.service2.state.StateReason
import com.garlano.ituner.repositories.MappingRepository
import com.garlano.ituner.repositories.NearbyRadioRepository
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usagetracker.UsageStorage
import com.garlano.ituner.usecases.playables.PlayablesUseCase
import com.garlano.ituner.usecases.usercontent.UserContentUseCase
import com.garlano.mytuner.dataprovider.db.greendao.AppSongEvent
import com.garlano.mytuner.dataprovider.db.greendao.GDAOStreamDao
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Podcast2
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.StreamEntry
import com.garlano.mytuner.dataprovider.db.objects.StreamGroup
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.player.playlist.parser.EventLogger
import com.garlano.player.playlist.parser.PlayerGlobals
import com.tordato.radios.no.R
import java.time.Instant
import java.util.LinkedList
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaybackPresenter(
    val view: MediaServiceRef,
    val queue: PlayQueue,
    val repository: MappingRepository,
    val appContentRepository: NearbyRadioRepository,
    val mediaPlayer: PlaybackController,
    val streamSelector: androidx.media3.exoplayer.source.StreamSelector,
    val reachability: ReachabilityChecker,
    val audioFocusManager: AudioFocusManager,
    val userContent: UserContentUseCase,
    val unavailableSound: UnavailableSound,
    val usageTracker: UsageStorage,
    val timeStatistics: TimeStatistics,
    val playbackCallbacks: RadioStatisticsRepository,
    val broadcasters: RadioBroadcasters,
    val analytics: AnalyticsTracker,
    val billingHelper: com.android.billingclient.api.x,
    val playableRepository: PlayablesUseCase,
    val preferences: SharedPreferences,
) : CoroutineScope {

    /**
     * Cleared by stopTracking.
     */
    var isTracking = false

    /** The play request the player is preparing; the player's prepared event clears it. */
    var pendingRequest: MediaIdMatcher? = null
    /**
     * Set to null when the stream list runs out.
     */
    var playStartTime: Instant? = null

    /**
     * Cleared at the start of every loadNextStream2 call and set again only when a URL was taken.
     */
    var currentStream: com.android.billingclient.api.k? = null
    var currentPlayable: Playable? = null
    var currentId: String? = null
    var currentMetadata: TrackMetadata? = null

    /**
     * A SupervisorJob, so one failed child coroutine does not cancel the other coroutines launched
     * from this scope.
     */
    val job = SupervisorJob()

    /**
     * Set to true by subscribeMetadata and to false by unsubscribeMetadata; each change is logged
     * to Crashlytics.
     */
    val acceptMetadata = AtomicBoolean(false)
    /**
     * Stored in every song event written by reportMetadataEvent and reset by finishPlayback.
     */
    val volumeIncreased = AtomicBoolean(false)

    /**
     * stopTracking resets its c_3 and d fields.
     */
    val playbackMonitor = androidx.media3.exoplayer.PlaybackFocusMonitor(this)

    /**
     * Holds the metadata subscription from subscribeMetadata; unsubscribeMetadata clears it.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    val playerCallback = androidx.appcompat.app.Q(this, 14)

    init {
        mediaPlayer.listener = playerCallback

        mediaPlayer.onSubscribe = com.airbnb.lottie.network.c(this, 18)
    }

    /**
     * Coroutines started with launch in this class run on the default dispatcher under job, so
     * cancelling job cancels all of them.
     */
    override val coroutineContext: CoroutineContext
        get() = job + CoroutineDispatchers.defaultDispatcher + CoroutineName("PresenterBackground")

    /**
     * Takes the next URL under the selector's lock, then either plays it or, once every group is
     * used up, ends playback and reports the failure. A stream status of 0 goes on to play, 1 runs
     * the failure path, and any other value returns after only clearing currentStream.
     */
    suspend fun loadNextStream2() {
        currentStream = null

        val listener = androidx.appcompat.app.PlaybackStreamListener(this)
        // Takes a stacked URL first, then the current group's URLs, then the next groups in order
        val stream: com.android.billingclient.api.k = synchronized(streamSelector.d_3!!) {
            // A null group list means prepare() was never called for this playable.
            if (streamSelector.c as LinkedList<*>? == null) {
                throw RuntimeException("Stream selector was not initialized - call prepare() before loadNextStream()")
            }
            // The flag is reset only by prepare(), so the listener's B is called once per prepared
            // playable, on the first draw.
            if (!streamSelector.a) {
                streamSelector.a = true
                listener.B()
            }
            // URLs pushed onto the pending stack come first and are popped newest first.
            val pending = streamSelector.g_3 as Stack<*>?
            if (pending != null && !pending.empty()) {
                val url = (streamSelector.g_3 as Stack<*>).pop() as String
                return@synchronized com.android.billingclient.api.k(0, url, 1)
            }
            // Next come the remaining URLs of the current group.
            if (streamSelector.f_3 as LinkedList<*>? != null) {
                val candidate = streamSelector.c(listener)
                if (candidate != null) {
                    return@synchronized candidate
                }
            }
            // Each pass takes the next group, copies its non-null URLs into a fresh list, and
            // empties the pending stack. The loop goes on to later groups while the draw returns
            // null. For example, with groups [G1 without URLs, G2 with u], the loop should reach u
            // on its second pass.
            var next: com.android.billingclient.api.k?
            do {
                val groups = streamSelector.c as LinkedList<*>
                if (groups.isEmpty()) {
                    return@synchronized com.android.billingclient.api.k(1, null, 1)
                }
                val group = groups.poll() as StreamGroup?
                streamSelector.e = group
                listener.A(group)
                val current = streamSelector.e as StreamGroup
                val urls = ArrayList<String>()
                // Polling drains the group's own queue, so a group can only be used once.
                while (!current.streams.isEmpty()) {
                    val entry = current.streams.poll() as StreamEntry?
                    val url = entry?.url
                    if (url != null) {
                        urls.add(url)
                    }
                }
                streamSelector.f_3 = LinkedList(urls)
                streamSelector.g_3 = Stack<String>()
                next = streamSelector.c(listener)
            } while (next == null)
            next!!
        }

        val status = stream.b
        if (status != 0) {
            if (status != 1) {
                return
            }
            // The failure path runs when the selector has nothing left to give: tracking stops
            // without a success report, and the failed listen is sent to the stats repository and
            // to analytics.
            currentStream = null
            playStartTime = null
            finishPlayback(false)
            // Throws if no playable is set.
            reportListening(false, currentPlayable!!)
            playbackCallbacks.reportPlayableParseError()
            val playable = currentPlayable
            if (playable is Radio) {
                analytics.trackRadioPlayFailed(reachability.isConnected)
            } else if (playable is Podcast2) {
                analytics.trackPodcastPlayFailed(reachability.isConnected)
            }
            io.cyvonex.geolocation.data.db.a_2.D(usageTracker.application, R.string.pref_key_other_rater_errors, true)
            val isFavorite = isInUserData(playable)
            // The reason depends on connectivity at this moment: connected means the playable
            // failed to load, offline means the network could not be reached.
            val reason = if (reachability.isConnected) {
                StateReason.PLAYABLE_LOAD_ERROR
            } else {
                StateReason.NETWORK_UNREACHABLE
            }
            // The view is called only on the main dispatcher.
            withContext(CoroutineDispatchers.mainDispatcher) {
                view.showPlaybackError(playable, isFavorite, reason)
            }
            return
        }

        currentStream = stream
        // The URL is resolved on the default dispatcher and then played on
        // CoroutineDispatchers.dispatcher.
        val url = withContext(CoroutineDispatchers.defaultDispatcher) {
            loadBroadcastStream(this@PlaybackPresenter, stream)
        }
        withContext(CoroutineDispatchers.dispatcher) {
            loadAndPlayItem(url)
        }
    }

    /**
     * Readies the stream selector for the current playable before loadNextStream2 draws from it:
     * each stream of a radio is a group of its own, in the streams' rank order.
     */
    fun prepare() {
        // A radio gets one group for each stream, in ascending rank; streams ranked 1, 2, 3 become
        // three one-entry groups in that order. Any other playable gets an empty list, so the
        // first draw finds no group at all.
        val playable = currentPlayable
        val groups = LinkedList<StreamGroup>()
        if (playable is Radio) {
            val daoSession = androidx.versionedparcelable.a_2.j().getDatabase()
            val streams = daoSession.streamDao.queryBuilder()
                .where(GDAOStreamDao.Properties.Radio.eq(playable.radioId))
                .orderAsc(GDAOStreamDao.Properties.Rank)
                .list()
            for (stream in streams) {
                groups.add(StreamGroup(LinkedList(listOf(StreamEntry(stream)))))
            }
        }
        // The reset happens under the same lock loadNextStream2 uses, so a draw never sees the
        // selector half reset.
        synchronized(streamSelector.d_3!!) {
            streamSelector.c = groups
            streamSelector.e = null
            streamSelector.f_3 = null
            streamSelector.g_3 = null
            streamSelector.a = false
        }
    }

    /**
     * Stops the unavailable-sound player under its lock; MediaPlayer.stop throws
     * IllegalStateException in some states, and that exception is only printed. The main player is
     * then stopped, and its return value decides whether finishPlayback reports a successful end.
     */
    suspend fun stopPlayer() {
        synchronized(unavailableSound.lock) {
            try {
                unavailableSound.mediaPlayer?.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
        val wasPlaying = withContext(CoroutineDispatchers.dispatcher) {
            mediaPlayer.stop()
        }
        withContext(CoroutineDispatchers.defaultDispatcher) {
            finishPlayback(wasPlaying)
        }
    }

    /**
     * Also sets the start timestamp in seconds, which stopTracking later turns into listened time.
     */
    fun onPlayableStarted(playable: Playable) {
        subscribeMetadata()
        val context = usageTracker.application
        // Reads the stored play count from the default preferences, with 0 when missing, adds one
        // and passes the new value on under the same key.
        val successfulPlays = PreferenceManager.getDefaultSharedPreferences(context)
            .getInt(context.getString(R.string.pref_key_other_rater_successfull_plays), 0) + 1
        io.cyvonex.geolocation.data.db.a_2.E(
            usageTracker.application,
            R.string.pref_key_other_rater_successfull_plays,
            successfulPlays
        )
        timeStatistics.startTimestamp = System.currentTimeMillis() / 1000L
        AdStats.playCount += 1L
        // Runs in GlobalScope, so the save is not cancelled together with this presenter's job.
        GlobalScope.launch(Dispatchers.IO) {
            AdStats.save(preferences)
        }
        reportListening(true, playable)
    }

    /**
     * Only radios and podcasts are reported; for any other playable nothing is sent. The favorite
     * check runs before the coroutine is launched, and the report itself runs in this presenter's
     * scope.
     */
    fun reportListening(success: Boolean, playable: Playable) {
        val contentId: Long?
        val contentType: ContentType?
        if (playable is Radio) {
            contentId = playable.radioId
            contentType = ContentType.RADIO
        } else if (playable is Podcast2) {
            contentId = playable.podcastId
            contentType = ContentType.PODCAST
        } else {
            contentId = null
            contentType = null
        }
        if (contentId != null && contentType != null) {
            val isFavorite = isInUserData(currentPlayable)
            val gamesApi = androidx.versionedparcelable.a_2.j().gamesRepository
            launch {
                gamesApi.reportListening(contentId, contentType, success, isFavorite)
            }
        }
    }

    /**
     * Returns false for null, and for a playable that cannot be resolved to a selectable
     * user-content object.
     */
    fun isInUserData(playable: Playable?): Boolean {
        if (playable == null) {
            return false
        }

        val selectableObject = userContent.resolveSelectable(playable)
        return if (selectableObject !=null) {
            UserDataHelper.containsItem(
                SortedUserDataRepository.getDaoSession(), selectableObject
            )
        } else {
            false
        }
    }

    /**
     * Adds the seconds since startTimestamp to both the total and the session played time. This
     * happens only when a start was recorded and it is earlier than now. Resetting startTimestamp
     * to 0 keeps a second call from counting the same span again.
     */
    fun stopTracking() {
        val now = System.currentTimeMillis() / 1000L
        val start = timeStatistics.startTimestamp
        if (start != 0L && now != 0L && start < now) {
            val elapsed = now - start
            val storage = timeStatistics.usageStorage as UsageStorage
            val playedTime = io.cyvonex.geolocation.data.db.a_2.v(storage.application, R.string.pref_key_other_played_time, 0L)
            val totalPlayedTime = playedTime + elapsed
            val context = storage.application
            val sessionPlayedTime = io.cyvonex.geolocation.data.db.a_2.v(
                context,
                R.string.pref_key_other_session_played_time,
                0L
            ) + elapsed
            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
            editor.putLong(storage.getStringResource(R.string.pref_key_other_played_time), totalPlayedTime)
            editor.putLong(storage.getStringResource(R.string.pref_key_other_session_played_time), sessionPlayedTime)
            editor.apply()
            timeStatistics.startTimestamp = 0L
            val tracker = timeStatistics.analytics as AnalyticsTracker
            // Milestones at 5 hours (18000 s) and 10 hours (36000 s) of total listening
            if (playedTime < 18000L && totalPlayedTime >= 18000L) {
                timber.log.Timber.d("listenedOver5Hours()")
                EventLogger.logEvent(null, "V2_LISTENED_OVER_5_HOURS", tracker.sinks)
            } else if (playedTime < 36000L && totalPlayedTime >= 36000L) {
                timber.log.Timber.d("listenedOver10Hours()")
                EventLogger.logEvent(null, "V2_LISTENED_OVER_10_HOURS", tracker.sinks)
            }
        }
        // The focus state is reset and the focus given up even when no time was recorded.
        playbackMonitor.c_3 = false
        playbackMonitor.d = null
        audioFocusManager.abandonFocus()
        isTracking = false
    }

    /**
     * Runs in this presenter's scope; PlayablePlayer does the actual work.
     */
    fun startPlayback(item: MediaIdMatcher, statistics: String?, queueType: QueueType?) {
        launch {
            PlayablePlayer(this@PlaybackPresenter, item, queueType, statistics).play()
        }
    }


    /**
     * When the flag is true, the end counts as a success and the last metadata is stored with
     * actionTaken true. In every case the volume flag is reset and stopTracking runs.
     */
    fun finishPlayback(errorState: Boolean) {
        if (errorState) {
            playbackCallbacks.reportPlayableEndWithSuccess()
            reportMetadataEvent(currentMetadata, true)
        }

        volumeIncreased.set(false)
        stopTracking()
    }

    /**
     * Does nothing without metadata or when the current playable is not a Radio. The insert is
     * synchronous on the calling thread.
     */
    fun reportMetadataEvent(metadata: TrackMetadata?, actionTaken: Boolean) {
        if (metadata == null) {
            return
        }

        val currentPlayable = currentPlayable
        if (currentPlayable !is Radio) {
            return
        }

        val increasedVolume = volumeIncreased.get()
        val daoSession = androidx.versionedparcelable.a_2.j().getDatabase()
        val radioId = currentPlayable.radioId
        val rawMetadata = metadata.rawMetadata
        val requestDate = metadata.requestDate
        val songId = metadata.songId
        Log.d(
            "AppSongEvent",
            "reporting event: radioId=" + radioId + "  songId=" + songId + "  actionTaken=" + actionTaken + "  increasedVolume=" + increasedVolume + "  rawMetadata=" + rawMetadata
        )
        val now = java.util.Date()
        val diffInMilliseconds = now.time - requestDate.time
        val diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(diffInMilliseconds)
        // For example, a request at 10:00:00 reported at 10:00:12 is 12 s and counts as quick; at
        // 10:00:20 it is 20 s and does not.
        val quickAction = diffInSeconds <= 15L

        val action = actionTaken && quickAction //se interagita em menos de 15 segundos a metadata

        val entity = AppSongEvent()
        entity.radioId = radioId
        entity.songId = songId
        entity.rawMetadata = rawMetadata
        entity.actionTaken = action
        entity.increasedVolume = increasedVolume
        entity.startDate = com.google.internal.firebase.inappmessaging.v1.sdkserving.q.W(requestDate)
        entity.reportDate = com.google.internal.firebase.inappmessaging.v1.sdkserving.q.W(now)
        daoSession.appSongEventDao.insert(entity)
    }

    fun subscribeMetadata() {
        val controller = mediaPlayer
        // Metadata is subscribed only during local playback.
        if (!controller.isLocalPlayback()
        ) {
            return
        }

        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("setting acceptMetadata true (SUBSCRIBE)")
        acceptMetadata.set(true)
        val radioId = currentPlayable!!.objectId
        val sessionId = com.facebook.appevents.i.q(false)
        val deviceToken = io.cyvonex.geolocation.data.db.a_2.w(
            androidx.versionedparcelable.a_2.j().applicationContext,
            R.string.pref_key_other_device_token,
            ""
        )
        val request = MetadataRequest(deviceToken, radioId, PlayerGlobals.appCodename)

        // Metadata requested from the service: the request is repeated after a pause until the
        // service has none for the radio, each answer mapped to a track, repeats of the same
        // track skipped, failures retried.
        val bufferSize = io.reactivex.Flowable.bufferSize()
        val resultMapper = MetadataMapper(sessionId, 1)
        val titleMapper = MetadataMapper(sessionId, 0)
        val requestMetadata: io.reactivex.Observable<TrackMetadata> = io.reactivex.Observable.fromCallable(request)
            .repeatWhen { androidx.work.impl.utils.c(9).apply(it) as io.reactivex.ObservableSource<*> }
            .takeWhile(androidx.work.impl.utils.c(10))
            .map { resultMapper.apply(it) as TrackMetadata }
            .distinctUntilChanged()
            .retryWhen { androidx.work.impl.utils.c(11).apply(it) as io.reactivex.ObservableSource<*> }

        // Metadata coming from the player itself: the stream titles the controller emits, read on
        // the main thread, looked up off it
        val mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
        val scheduler = io.reactivex.schedulers.Schedulers.io()
        val playerEvents = io.reactivex.Observable.create(PlaybackControllerFunction(controller, 2))
            .doOnDispose(PlaybackControllerFunction(controller, 3))
            .subscribeOn(mainScheduler)
            .observeOn(scheduler, false, bufferSize)
            .filter(androidx.work.impl.utils.c(8))
        val playerMetadata: io.reactivex.Observable<TrackMetadata> = playerEvents
            .distinctUntilChanged()
            .concatMapMaybe { titleMapper.apply(it) as io.reactivex.Maybe<TrackMetadata> }

        // With a concurrency limit of 2, both sources stay subscribed at the same time.
        val merged = io.reactivex.Observable.mergeArray(2, bufferSize, requestMetadata, playerMetadata)
        val errorMetadata = TrackMetadata.createFallback(sessionId, java.util.Date(), "MASTER_ERROR")
        // An error in either source is replaced by a single fallback item marked MASTER_ERROR,
        // after which the stream completes.
        val source = merged.onErrorReturnItem(errorMetadata).subscribeOn(scheduler)
        val onMetadata = androidx.datastore.core.PlaybackMetadataConsumer(this)
        val observer = source.observeOn(scheduler, false, bufferSize)
            .subscribe(io.reactivex.functions.Consumer<TrackMetadata> { onMetadata.invoke(it) })
        // Adding the subscription to disposables lets unsubscribeMetadata cancel it.
        disposables.add(observer)
    }

    /**
     * The flag is cleared before the subscription is cancelled. clear() disposes the subscriptions
     * but keeps the container usable for the next subscribeMetadata. Setting currentMetadata to
     * null means a later finishPlayback stores no song event.
     */
    fun unsubscribeMetadata() {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("setting acceptMetadata false (UNSUBSCRIBE)")
        acceptMetadata.set(false)
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Will cancel disposable")
        disposables.clear()
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Disposable cancelled")
        currentMetadata = null
    }

}
