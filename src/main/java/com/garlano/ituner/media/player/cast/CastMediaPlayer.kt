/*
 * Adapts the CustomPlayer contract to a Google Cast receiver. setDataSource stores the stream URL
 * and metadata, and prepare checks them; with a current cast session it runs a LoadMediaTask, and
 * without one it reports through the local PlaybackController's listener. Queries read the
 * MediaStatus of the CastController's current RemoteMediaClient, and control calls wrap that
 * client in tasks handed to CastTaskRunner. Every method reaches the receiver through
 * remotePlayer, which the constructor fills, and setDataSource must come before prepare.
 */
package com.garlano.ituner.media.player.cast

import android.content.Context

import androidx.appcompat.app.Q

import com.garlano.android.fragment.PlayerStateHandler
import com.garlano.coreprovider.cast.CastMedia
import com.garlano.coreprovider.cast.CastController
import com.garlano.coreprovider.cast.CastSeekTask
import com.garlano.coreprovider.cast.CastTaskRunner
import com.garlano.coreprovider.cast.LoadMediaTask
import com.garlano.coreprovider.cast.PlaybackTask
import com.garlano.coreprovider.cast.RemoteClientTask
import com.garlano.coreprovider.cast.RemotePlayerTask
import com.garlano.ituner.media.player.PlaybackController
import com.garlano.mytunercustomplayer.CustomPlayer
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.firebase.platforminfo.c

class CastMediaPlayer : CustomPlayer {
    override val urlPrefix: String
        get() = ""

    /**
     * All four stored values must be non-null, and any missing one throws NullPointerException
     * before any cast work starts; for example, setDataSource(url, "t", "s", null) makes prepare
     * fail on the image URL.
     */
    override fun prepare(position: Long, isAutoPlay: Boolean) {
        val streamUrl = this.streamUrl as String?
            ?: throw NullPointerException("prepareAsync() exception, StreamUrl can't be null")
        val metadataTitle = this.metadataTitle as String?
            ?: throw NullPointerException("prepareAsync() exception, MetadataTitle can't be null")
        val metadataSubtitle = this.metadataSubtitle as String?
            ?: throw NullPointerException("prepareAsync() exception, MetadataSubtitle can't be null")
        val metadataImageUrl = this.metadataImageUrl as String?
            ?: throw NullPointerException("prepareAsync() exception, MetadataImageUrl can't be null")
        val media = CastMedia(streamUrl, metadataTitle, metadataSubtitle, metadataImageUrl)
        val statusListener = connectivityManager as c?
        val player = remotePlayer as CastController
        // The dispatcher is set before the session check because the no-session branch reads it
        // back from the controller.
        player.dispatcher = statusListener
        // hasSession guards the castContext!! dereference; without a session the value is null and
        // control falls into the failure report.
        val currentCastSession: CastSession? = if (player.hasSession) {
            player.castContext!!.sessionManager.currentCastSession
        } else {
            null
        }
        if (currentCastSession == null) {
            // No cast session: report the failure to the local player's listener
            val holder = (player.dispatcher!!.c_3 as CastMediaPlayer).callback as PlayerStateHandler?
            if (holder != null) {
                // Nothing is reported when the handler or its listener is null, so prepare then
                // returns without any signal.
                val listener: Q? = (holder.target as PlaybackController).listener
                listener?.s(0, 0, "REMOTE")
            }
        } else {
            // position and isAutoPlay pass unchanged into LoadMediaTask, which runs on
            // CastTaskRunner, so prepare returns before the receiver has loaded anything.
            CastTaskRunner.execute(LoadMediaTask(player, currentCastSession, media, isAutoPlay, position))
        }
    }

    override fun setStreamType(s: Short) {}
    /**
     * Values are stored without checks; nulls accepted here are only rejected later, when prepare
     * runs.
     */
    override fun setDataSource(
        streamUrl: String,
        metadataTitle: String?,
        metadataSubtitle: String?,
        metadataImageUrl: String?
    ) {
        this.streamUrl = streamUrl
        this.metadataTitle = metadataTitle
        this.metadataSubtitle = metadataSubtitle
        this.metadataImageUrl = metadataImageUrl
    }

    /**
     * This returns false when there is no client or no MediaStatus. Its states are a subset of
     * those in isPlaying, so a true result here also means isPlaying is true.
     */
    override val isLoading: Boolean
        get() {
            val client: RemoteMediaClient? = (remotePlayer as CastController).currentRemoteMediaClient()
            var loading = false
            if (client != null) {
                val mediaStatus: MediaStatus? = client.mediaStatus
                if (mediaStatus != null) {
                    val playerState = mediaStatus.playerState
                    // buffering or loading
                    if (playerState == 4 || playerState == 5) {
                        loading = true
                    }
                }
            }
            return loading
        }
    /**
     * -1 means there is no RemoteMediaClient; callers must not treat it as a real position, and
     * getDuration uses the same value.
     */
    override fun getCurrentPosition(): Long {
        val client: RemoteMediaClient? = (remotePlayer as CastController).currentRemoteMediaClient()
        return client?.approximateStreamPosition ?: -1L
    }
    override fun getDuration(): Long {
        val client: RemoteMediaClient? = (remotePlayer as CastController).currentRemoteMediaClient()
        return client?.streamDuration ?: -1L
    }
    override fun isPlaying(): Boolean {
        val client: RemoteMediaClient? = (remotePlayer as CastController).currentRemoteMediaClient()
        var playing = false
        if (client != null) {
            val mediaStatus: MediaStatus? = client.mediaStatus
            if (mediaStatus != null) {
                val playerState = mediaStatus.playerState
                // playing, buffering or loading
                if (playerState == 2 || playerState == 4 || playerState == 5) {
                    playing = true
                }
            }
        }
        return playing
    }

    /**
     * Without a client the call is dropped. PlaybackTask serves both pause and play, and only its
     * second argument differs.
     */
    override fun pause() {
        val client: RemoteMediaClient? = (remotePlayer as CastController).currentRemoteMediaClient()
        if (client != null) {
            CastTaskRunner.execute(PlaybackTask(client, 0))
        }
    }

    /**
     * The controller is passed along with the client, so the task has both when it runs.
     */
    override fun seekTo(position: Long) {
        val player = remotePlayer as CastController
        val client: RemoteMediaClient? = player.currentRemoteMediaClient()
        if (client != null) {
            CastTaskRunner.execute(CastSeekTask(position, client, player))
        }
    }

    override fun play() {
        val client: RemoteMediaClient? = (remotePlayer as CastController).currentRemoteMediaClient()
        if (client != null) {
            CastTaskRunner.execute(PlaybackTask(client, 1))
        }
    }

    /**
     * Disposables are cleared even without a session, and the receiver-side task runs only when a
     * session exists.
     */
    override fun release() {
        val player = remotePlayer as CastController
        player.disposables.dispose()
        if (player.hasSession) {
            CastTaskRunner.execute(RemotePlayerTask(player, 1))
        }
    }

    /**
     * reset and seekToDefaultPosition both build a RemoteClientTask, but with the arguments in
     * opposite order, which picks different constructors.
     */
    override fun reset() {
        val player = remotePlayer as CastController
        val client: RemoteMediaClient? = player.currentRemoteMediaClient()
        if (client != null) {
            CastTaskRunner.execute(RemoteClientTask(client, player))
        }
    }

    override fun setVolume(f: Float) {}
    override fun seekToDefaultPosition() {
        val player = remotePlayer as CastController
        val client: RemoteMediaClient? = player.currentRemoteMediaClient()
        if (client != null) {
            CastTaskRunner.execute(RemoteClientTask(player, client))
        }
    }

    /*------- Cast --------*/
    @JvmField
    val networkChecker: Any?
    @JvmField
    val remotePlayer: Any?
    @JvmField
    val connectivityManager: Any?
    @JvmField
    var metadataImageUrl: Any? = null
    /**
     * These fields are typed Any? and cast back to String? in prepare, so storing a non-String
     * value here would throw ClassCastException there.
     */
    @JvmField
    var streamUrl: Any? = null
    @JvmField
    var metadataTitle: Any? = null
    @JvmField
    var metadataSubtitle: Any? = null
    @JvmField
    var callback: Any? = null

    // Mode 1 (the MaterialCalendar styles) is OtherCastMediaPlayer's; any other mode sets up the
    // cast player
    constructor(context: Context, mode: Int) {
        // The when has only an else branch, so the mode value does not change what is set up.
        when (mode) {
            else -> {
                this.networkChecker = context
                // Every method casts remotePlayer to CastController, so this assignment must stay
                // a CastController.
                this.remotePlayer = CastController(context)
                // c is given this player, so in this mode connectivityManager holds a c rather
                // than a ConnectivityManager (the network reads are OtherCastMediaPlayer's).
                this.connectivityManager = c(this, 14)
            }
        }
    }

}
