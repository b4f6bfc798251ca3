/*
 * Wires the playback stack in onCreate: the session and its callback, the notification helper, the
 * catalogue provider and a PlaybackPresenter built from shared user-data and location
 * dependencies. Browser requests for children and searches are detached and answered from
 * coroutines on the presenter's scope, so they get null once the presenter is gone. The presenter
 * reports back through updatePlaybackState, which rebuilds the session's playback state and
 * metadata on every call. It changes the notification only when the state, the media id or the
 * force flag calls for it; lastState, lastMediaId and lastTrack carry that memory between calls.
 * onDestroy unregisters the receiver, stops metadata, releases the player, cancels the presenter
 * and releases the session, in that order.
 */
package com.garlano.ituner.media.service2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import androidx.media3.exoplayer.source.StreamSelector
import androidx.preference.PreferenceManager
import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.media.player.PlaybackController
import com.garlano.ituner.media.player.cast.CastMediaPlayer
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusManagerImpl
import com.garlano.ituner.media.service2.dependencies.quality.RadioStatisticsRepositoryImpl
import com.garlano.ituner.media.service2.dependencies.radiobroadcasters.CrpPeruModifier
import com.garlano.ituner.media.service2.dependencies.radiobroadcasters.RadioBroadcasters
import com.garlano.ituner.media.service2.dependencies.reachability.ReachabilityChecker
import com.garlano.ituner.media.service2.dependencies.streams.parser.PlaylistParser
import com.garlano.ituner.media.service2.dependencies.timestatistics.TimeStatistics
import com.garlano.ituner.media.service2.dependencies.unavailable.UnavailableSound
import com.garlano.ituner.media.service2.queue.PlayQueue
import com.garlano.ituner.repositories.MappingRepository
import com.garlano.ituner.repositories.NearbyRadioRepository
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usagetracker.UsageStorage
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.PlayablesUseCase
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.garlano.mytuner.dataprovider.helpers.PreferencesHelpers
import com.garlano.mytunercustomplayer.exoplayer.ExoPlayerAdapter
import com.garlano.ituner.media.service2.notification.ForegroundNotificationHelper
import com.garlano.ituner.media.service2.notification.MediaServiceNotificationManager
import com.garlano.ituner.media.service2.session.SessionMetadata
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.ituner.media.service2.session.mapping.MediaServiceDisplayPlayable
import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.tordato.radios.no.R
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The playback service: holds the media session that screens, the notification and car browsers
 * control, hands the session's commands to the presenter (MediaSessionCallback) and publishes the
 * presenter's state on the session and in the media notification.
 */
class MediaService2 : MediaBrowserServiceCompat(), MediaServiceRef {

    /**
     * Null before onCreate and after onDestroy; the browse, search and equalizer paths check it
     * rather than assume it.
     */
    var presenter: PlaybackPresenter? = null

    /** The category a browsing client (a car screen) opened last; it picks the play queue. */
    var currentParentId: String? = null

    /** The package of the client browsing the catalogue, once one asked for the root. */
    var sessionReady: String? = null

    /**
     * Typed Any, so onCreate casts each value; each lazy is resolved on its first read, which
     * happens in onCreate.
     */
    val locationUseCaseLazy: Lazy<Any> = lazy(DependencyProvider.LOCATION_USE_CASE)
    val repositoryLazy: Lazy<Any> = lazy(DependencyProvider.SORTED_USER_DATA)

    /**
     * Set in onCreate; the notification manager and the presenter are given its token, so nothing
     * may touch it earlier.
     */
    lateinit var session: MediaSessionCompat
    private lateinit var notificationHelper: ForegroundNotificationHelper
    private lateinit var childrenProvider: ChildrenProvider

    /**
     * Memory of the previous update, compared against in updatePlaybackState to decide whether the
     * notification must change.
     */
    private var lastState: PlaybackState? = null
    private var lastMediaId: String? = null
    /** The track last published and the media id of the playable it plays on. */
    private var lastTrack: Pair<String?, SessionMetadata>? = null

    /** A preset chosen in the settings or the mini player's dialog: the local player takes it. */
    private val equalizerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = applyEqualizerPreset()
    }

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, TAG)
        session.setCallback(MediaSessionCallback(this))
        session.isActive = true
        // Assigned in onCreate so connecting browsers, such as the alarm service, get a token to
        // build a controller from.
        sessionToken = session.sessionToken
        notificationHelper = ForegroundNotificationHelper(
            this,
            MediaServiceNotificationManager(this, session.sessionToken)
        )
        val app = ItunerApplication.instance
        // One user-data repository and one NearbyRadioRepository feed both the catalogue (through
        // PlayablesUseCase) and the presenter, so browse lists and the play queue read the same
        // data.
        val userData = repositoryLazy.value as SortedUserDataRepository
        val usageStorage = UsageStorage(application)
        val nearbyRadios = NearbyRadioRepository(DispatchHandler(locationUseCaseLazy.value as LocationUseCase), userData)
        val playables = PlayablesUseCase(userData, nearbyRadios)
        childrenProvider = ChildrenProvider(this, playables, locationUseCaseLazy.value as LocationUseCase)
        // The presenter must exist before the equalizer steps below, which reach its local player.
        presenter = PlaybackPresenter(
            this,
            PlayQueue(),
            MappingRepository(),
            nearbyRadios,
            PlaybackController(this, ExoPlayerAdapter(this, com.airbnb.lottie.network.c(null, 1)), CastMediaPlayer(this, 0)),
            StreamSelector(PlaylistParser()),
            ReachabilityChecker(this),
            AudioFocusManagerImpl(this),
            FavoritesUseCase(userData, app.analyticsManager),
            UnavailableSound(this),
            usageStorage,
            TimeStatistics(usageStorage, app.analyticsManager),
            RadioStatisticsRepositoryImpl(),
            RadioBroadcasters(listOf(CrpPeruModifier(application))),
            app.analyticsManager,
            com.android.billingclient.api.x(this, session.sessionToken),
            playables,
            PreferenceManager.getDefaultSharedPreferences(this),
        )
        // The local player's equalizer, on its audio session, with the stored preset
        presenter!!.mediaPlayer.localPlayer.initEqualizer()
        // Applied once now; the receiver registered next re-applies the preset on every change
        // broadcast.
        applyEqualizerPreset()
        BroadcastHelper.registerReceiver(this, equalizerReceiver, "com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED")
    }

    /** The stored preset ("-1": off) to the local player. */
    private fun applyEqualizerPreset() {
        // Stored as a string and parsed to a Short, e.g. "3" becomes preset 3 and the default "-1"
        // becomes -1 (off).
        val preset = PreferencesHelpers.getStringSetting(this, R.string.pref_key_eq, "-1").toShort()
        // Does nothing while the presenter is null.
        presenter?.mediaPlayer?.localPlayer?.setEqualizerPreset(preset)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Play, pause and stop from the notification arrive here as media button intents.
        MediaButtonReceiver.handleIntent(session, intent)
        // Not sticky: after a kill the service is not restarted with a null intent.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The receiver goes first, so no preset change reaches a player being released.
        BroadcastHelper.unregisterReceiver(this, equalizerReceiver)
        presenter?.let {
            it.unsubscribeMetadata()
            it.mediaPlayer.currentPlayer.release()
            // The presenter is itself a CoroutineScope; cancelling it ends any pending children or
            // search jobs started below.
            it.cancel()
        }
        presenter = null
        session.isActive = false
        session.release()
        super.onDestroy()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        // The app's own package is ignored, so sessionReady records only outside clients such as a
        // car screen.
        if (clientPackageName != packageName) {
            sessionReady = clientPackageName
        }
        // Every client, own or outside, gets the same root id; ChildrenProvider answers it with
        // the four categories.
        return BrowserRoot(ROOT_ID, null)
    }

    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        // The children are read off the main thread, on the presenter's scope.
        val scope = presenter ?: return result.sendResult(null)
        // detach() lets the result be sent later from the coroutine; without a presenter the
        // client gets null at once instead.
        result.detach()
        // Runs on the presenter's scope, so cancelling the presenter in onDestroy also drops this
        // job.
        scope.launch { loadChildren(childrenProvider, parentId, this@MediaService2, result) }
    }

    /** A media browser's search (a voice or car search): the service's matching stations, as playable items. */
    override fun onSearch(query: String, extras: Bundle?, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        val scope = presenter ?: return result.sendResult(null)
        // Same pattern as onLoadChildren: detached, then answered from the presenter's scope, or
        // null at once without a presenter.
        result.detach()
        scope.launch { searchQuery(childrenProvider, query, result) }
    }

    override fun updatePlaybackState(
        state: PlaybackState,
        position: Long,
        hasNext: Boolean,
        hasPrevious: Boolean,
        playable: Playable?,
        isFavorite: Boolean,
        duration: Long,
        metadata: SessionMetadata?,
        reason: StateReason,
        force: Boolean,
    ) {
        Timber.d("updatePlaybackState(%s, %s, reason=%s)", state, playable?.mediaID, reason)
        // These actions are always offered; ACTION_SET_RATING pairs with the heart rating
        // published in publishMetadata.
        var actions = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or
            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
            PlaybackStateCompat.ACTION_SET_RATING
        // Skip actions follow the queue's neighbours, and seeking is offered only for a positive
        // duration, so a duration of 0 offers no seek.
        if (hasNext) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        if (hasPrevious) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        if (duration > 0L) actions = actions or PlaybackStateCompat.ACTION_SEEK_TO

        val builder = PlaybackStateCompat.Builder()
            .setActions(actions)
            .setState(toSessionState(state), position, if (state == PlaybackState.PLAYING) 1f else 0f)
        val extras = Bundle()
        // The reason travels as its enum name, e.g. StateReason.NONE arrives as "NONE" under
        // EXTRA_STATE_REASON.
        extras.putString(EXTRA_STATE_REASON, reason.name)
        builder.setExtras(extras)
        if (state == PlaybackState.ERROR) {
            // On ERROR the same name is also the session's error message.
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, reason.name)
        }
        val playbackState = builder.build()
        session.setPlaybackState(playbackState)

        // A state update without a track keeps the last one published on the same playable.
        if (metadata != null) {
            // The track is stored with the media id it arrived on; with no playable the id is
            // null.
            lastTrack = playable?.mediaID to metadata
        }
        // Example: a track arrives for Radio:5, then a CONNECTING update for Radio:5 with null
        // metadata reuses that track; an update for Radio:7 finds a different id and shows no
        // track.
        val track = metadata ?: lastTrack?.takeIf { it.first == playable?.mediaID }?.second
        // Metadata is republished on every call, even when the notification stays the same; with
        // no playable nothing is published and no notification can be shown.
        val displayPlayable = playable?.let { publishMetadata(it, isFavorite, duration, track) }

        // The notification follows a change of state or playable, or any forced update.
        val mediaId = playable?.mediaID
        // Example: PLAYING followed by PLAYING on the same media id without force returns below,
        // after the session update.
        val changed = force || state != lastState || mediaId != lastMediaId
        // Recorded before the early return, so the next call compares with this one.
        lastState = state
        lastMediaId = mediaId
        if (!changed) {
            return
        }
        when (state) {
            // CONNECTING also gets the foreground notification; a playable that MediaIdMatcher
            // cannot map gives a null displayPlayable and no notification.
            PlaybackState.PLAYING, PlaybackState.CONNECTING -> if (displayPlayable != null) {
                notificationHelper.showForegroundNotification(playbackState, displayPlayable)
            }
            PlaybackState.PAUSED, PlaybackState.ERROR -> if (displayPlayable != null) {
                notificationHelper.showNonForegroundNotification(playbackState, displayPlayable)
            }
            // STOPPED removes the notification even when no playable is given.
            PlaybackState.STOPPED -> notificationHelper.destroyNotification()
            PlaybackState.IDLE -> {}
        }
    }

    override fun showPlaybackError(playable: Playable?, isFavorite: Boolean, reason: StateReason) {
        val queue = presenter?.queue
        // Forced, at position 0 with no new track, so the error notification appears even if the
        // state was already ERROR for the same playable; a track stored for the same media id is
        // still reused.
        updatePlaybackState(
            PlaybackState.ERROR,
            0L,
            queue?.hasNext() ?: false,
            queue?.hasPrevious() ?: false,
            playable,
            isFavorite,
            0L,
            null,
            reason,
            true,
        )
    }

    /**
     * Puts the playable (and the track now on it, if known) on the session; gives what the
     * notification shows.
     */
    private fun publishMetadata(
        playable: Playable,
        isFavorite: Boolean,
        duration: Long,
        metadata: SessionMetadata?,
    ): MediaServiceDisplayPlayable? {
        // A media id MediaIdMatcher cannot parse skips the metadata entirely and returns null,
        // which also skips the notification.
        val mediaId = MediaIdMatcher.from(playable.mediaID) ?: return null
        val title = playable.title ?: ""
        val playableSubtitle = playable.getSubTitle(null) ?: ""
        val trackSubtitle = metadata?.subtitle() ?: ""
        // The track's subtitle wins; an empty one falls back to the playable's own subtitle.
        val subtitle = trackSubtitle.ifEmpty { playableSubtitle }
        val playableArt = playable.imageURL ?: ""
        // The track artwork is preferred for display, but ART_URI below keeps the playable's image
        // while DISPLAY_ICON_URI gets the chosen one.
        val art = metadata?.artworkUrl?.takeIf { it.isNotEmpty() } ?: playableArt

        val builder = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId.mediaId())
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
            .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, playableArt)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, art)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
            .putRating(MediaMetadataCompat.METADATA_KEY_USER_RATING, RatingCompat.newHeartRating(isFavorite))
        // Track-only keys are written only when a track is known; otherwise they are left out of
        // the metadata.
        if (metadata != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, metadata.artist)
                .putString(METADATA_KEY_SONG, metadata.song)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, metadata.artworkUrl)
                .putString(METADATA_KEY_RAW, metadata.rawMetadata)
        }
        session.setMetadata(builder.build())
        // The heart rating type matches USER_RATING above and the ACTION_SET_RATING action.
        session.setRatingType(RatingCompat.RATING_HEART)
        return MediaServiceDisplayPlayable(mediaId, title, subtitle, art)
    }

    /**
     * IDLE maps to STATE_NONE; every other state has a direct counterpart.
     */
    private fun toSessionState(state: PlaybackState): Int = when (state) {
        PlaybackState.IDLE -> PlaybackStateCompat.STATE_NONE
        PlaybackState.CONNECTING -> PlaybackStateCompat.STATE_CONNECTING
        PlaybackState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
        PlaybackState.PAUSED -> PlaybackStateCompat.STATE_PAUSED
        PlaybackState.STOPPED -> PlaybackStateCompat.STATE_STOPPED
        PlaybackState.ERROR -> PlaybackStateCompat.STATE_ERROR
    }

    companion object {
        const val TAG = "MediaService2"
        /**
         * The browse root; ChildrenProvider lists the categories under it.
         */
        const val ROOT_ID = "NAV_ROOT"
        /** Playback state extra: the StateReason name. */
        const val EXTRA_STATE_REASON = "STATE_REASON"
        /** Metadata keys of the track on the playable: its song name and the raw metadata line. */
        const val METADATA_KEY_SONG = "com.garlano.ituner.metadata.SONG"
        const val METADATA_KEY_RAW = "com.garlano.ituner.metadata.RAW"
    }
}
