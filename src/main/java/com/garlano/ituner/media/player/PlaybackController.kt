/*
 * Routes playback between a local ExoPlayerAdapter and a CastMediaPlayer, exposing the active one
 * as currentPlayer, which setPlaybackLocation keeps in step with playbackLocation. Init starts on
 * the local player, connects both players to one PlayerStateHandler, and subscribes to the cast
 * connection states. RemoteConnectionObserver reacts to those states by calling
 * switchPlaybackLocation and updating resumeOnReconnect and savedPosition. A switch resets the old
 * player and, when a track is set, restarts that track on the new player from savedPosition.
 */
package com.garlano.ituner.media.player

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.n
import com.garlano.ituner.media.player.PlayerBase.TAG
import androidx.appcompat.app.Q
import com.garlano.android.fragment.PlayerStateHandler
import com.garlano.coreprovider.cast.CastController
import com.garlano.coreprovider.cast.CastObservableFunction
import com.garlano.ituner.media.player.cast.CastMediaPlayer
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataHolder
import com.garlano.mytunercustomplayer.PlayerAdapter
import com.garlano.mytunercustomplayer.exoplayer.ExoPlayerAdapter
import com.garlano.player.playlist.parser.PlayerGlobals
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers

class PlaybackController(
    private val context: Context,
    val localPlayer: ExoPlayerAdapter,
    private val remotePlayer: CastMediaPlayer,
) {

    /**
     * These delegate to currentPlayer, so after a switch they report on the other player.
     */
    fun getCurrentPosition(): Long = currentPlayer.currentPosition
    fun getDuration(): Long = currentPlayer.duration
    fun isPlaying(): Boolean = currentPlayer.isPlaying
    fun isLocalPlayback(): Boolean = playbackLocation == PlaybackLocation.LOCAL

    var currentTrack: n? = null
    /**
     * Captured from isPlaying while a cast connection is changing and passed to startPlayback
     * after the switch. It goes back to false once the change completes.
     */
    var resumeOnReconnect = false
    /**
     * -1 means no position was captured. Otherwise it holds the position read just before a
     * connection change, which the next player starts from.
     */
    var savedPosition = -1L
    var subscriptionHolder: Q? = null
    @JvmField
    var metadata: MetadataHolder? = null
    lateinit var currentPlayer: PlayerAdapter
    /**
     * The setter gets another JVM name so it does not clash with the setPlaybackLocation function
     * below.
     */
    @set:JvmName("assignPlaybackLocation")
    lateinit var playbackLocation: PlaybackLocation
    var castListener: com.airbnb.lottie.network.c? = null
    /**
     * Holds the connection-state subscription made in init.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()


    init {
        val dispatchHandler = PlayerStateHandler(this, 19)
        // Runs first so both lateinit properties are set before any listener or subscription can
        // read them.
        setPlaybackLocation(PlaybackLocation.LOCAL)
        localPlayer.playerStateListener = dispatchHandler
        localPlayer.playerEmptyListener = dispatchHandler

        remotePlayer.callback = dispatchHandler

        // Instance 0 receives the connection states and instance 1 the stream's error, matching
        // the onNext and onError order of subscribe.
        val connectionObserver = RemoteConnectionObserver(this, 0)
        val flowableConversionObserver = RemoteConnectionObserver(this, 1)
        // The cast throws ClassCastException if the remote player is not a CastController.
        val castController = remotePlayer.remotePlayer as CastController
        // The cast sessions' connection states, followed on the main thread after the controller's init
        val connectionStates = Maybe.just(castController)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapObservable { CastObservableFunction(it) }
        disposables.add(connectionStates.subscribe(connectionObserver, flowableConversionObserver))
    }


    /**
     * The presenter's player callback (Q of kind 14), read by the player's state handler; the
     * players report their errors to it as subscriptionHolder.
     */
    var listener: Q?
        get() = subscriptionHolder
        set(value) { subscriptionHolder = value }

    /** The presenter's name for castListener (lottie.network.c kind 18: refreshes the metadata). */
    var onSubscribe: com.airbnb.lottie.network.c?
        get() = castListener
        set(value) { castListener = value }

    /** Stops the current player; true when it was playing. */
    fun stop(): Boolean {
        // isPlaying is read before reset, so the result describes the state before stopping.
        val wasPlaying = currentPlayer.isPlaying
        currentPlayer.reset()
        currentTrack = null
        return wasPlaying
    }

    fun setMetadata(metadata: MetadataHolder?) {
        this.metadata = metadata
        // The holder is stored even during cast playback, but the local player's title is only
        // pushed to it during local playback.
        if (!isLocalPlayback()) {
            Log.d(TAG, "Not using local player, abort subscription")
            return
        }
        val mediaSource = localPlayer.title
        this.metadata?.let {
            @Suppress("UNCHECKED_CAST")
            val subscription = it.subscription as io.reactivex.ObservableEmitter<String>

            // A disposed emitter is skipped. The cast to an emitter is checked at runtime, but its
            // String type is not.
            if (!subscription.isDisposed) {
                subscription.onNext(mediaSource)
            }
        }
    }

    fun switchPlaybackLocation(playbackLocation: PlaybackLocation) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Changing LocalRemotePlayer  from=" + this.playbackLocation + "  to=" + playbackLocation)
        // The old player has to be reset here, because after setPlaybackLocation currentPlayer
        // points to the new one.
        currentPlayer.reset()

        setPlaybackLocation(playbackLocation)
        // With no track the switch only changes players. Otherwise the track is set as the new
        // source and starts at savedPosition, which is -1 when nothing was captured.
        currentTrack?.let {
            currentPlayer.setSource(it.c_3 as String, it.d_3 as String, it.f as String, it.g_3 as String)
            currentPlayer.startPlayback(savedPosition, resumeOnReconnect)
        }
    }

    fun setPlaybackLocation(playbackLocation: PlaybackLocation) {
        this.playbackLocation = playbackLocation
        currentPlayer = when (playbackLocation) {
            PlaybackLocation.LOCAL -> localPlayer
            PlaybackLocation.REMOTE -> remotePlayer
        }
    }


}
