/*
 * Adapts a cast media player to the RemoteMediaPlayer interface. setDataSource only stores the
 * stream URL and its metadata, and prepareAsync packs them into a DataSourceInfo and sends them to
 * the cast player, so setDataSource must come before prepareAsync. Playback queries and controls
 * pass straight through to the cast player. The inner listener relays cast callbacks to the state
 * listener that is current when each event fires. Equalizer, volume and metadata-listener calls do
 * nothing.
 */
package com.garlano.ituner.media.player.cast

import android.content.Context

import com.garlano.coreprovider.cast.GoogleCastMediaPlayer
import com.garlano.ituner.cast.RemoteMediaPlayer
import com.garlano.mytunercustomplayer.AbstractMediaPlayer

import io.reactivex.Observable

class GoogleCastPlayerAdapter(val context : Context) : RemoteMediaPlayer {

    private val castMediaPlayer = GoogleCastMediaPlayer(context)
    /**
     * Holds the URL until prepareAsync reads it, and is null until setDataSource is called; the
     * three metadata fields below follow the same rule.
     */
    private var dataSource: String? = null
    private var metadataTitle: String? = null
    private var metadataSubtitle: String? = null
    private var metadataImageUrl: String? = null
    /**
     * PlayerListener reads this on every callback, so a listener replaced after prepareAsync still
     * gets later events, and null drops them.
     */
    private var onState: AbstractMediaPlayer.OnStateListener? = null
    /**
     * One instance is reused for every prepareAsync call.
     */
    private val castMediaPlayerListener = PlayerListener()

    override fun getCurrentPosition() = castMediaPlayer.currentPosition

    override fun getDuration() = castMediaPlayer.duration

    override fun isBuffering() = castMediaPlayer.isBuffering

    override fun isPlaying() = castMediaPlayer.isPlaying

    // Translates the cast player's connection status into the remote player's status
    override fun observeConnectionStatus(): Observable<RemoteMediaPlayer.ConnectionStatus> =
            castMediaPlayer.observeConnectionStatus().map { status ->
                RemoteMediaPlayer.ConnectionStatus.valueOf(status.name)
            }

    override fun pause() {
        castMediaPlayer.pause()
    }

    override fun play() {
        castMediaPlayer.start()
    }

    /**
     * Builds the request from whatever setDataSource last stored, attaches the relay listener,
     * then loads; autoStart and startPosition pass through unchanged.
     */
    override fun prepareAsync(autoStart: Boolean, startPosition: Long) {
        val dataSourceInfo = GoogleCastMediaPlayer.DataSourceInfo(dataSource, metadataTitle, metadataSubtitle, metadataImageUrl)
        castMediaPlayer.setMediaListener(castMediaPlayerListener)
        castMediaPlayer.setDataSource(dataSourceInfo, autoStart, startPosition)
    }

    override fun release() = castMediaPlayer.release()

    override fun reset() {
        castMediaPlayer.reset()
    }

    override fun seekTo(position: Long) {
        castMediaPlayer.seekTo(position)
    }

    override fun seekToDefaultPosition() {
        castMediaPlayer.seekToDefaultPosition()
    }

    override fun setDataSource(streamUrl: String, metadataTitle: String?, metadataSubtitle: String?, metadataImageUrl: String?) {
        this.dataSource = streamUrl
        this.metadataTitle = metadataTitle
        this.metadataSubtitle = metadataSubtitle
        this.metadataImageUrl = metadataImageUrl
    }

    override fun setOnStateListener(listener: AbstractMediaPlayer.OnStateListener?) {
        this.onState = listener
    }

    override fun getIcyMetadata() = ""

    override fun initEqualizer() {
        //Not implemented so far
    }

    override fun setEqualizerPreset(preset: Short) {
        //Not implemented so far
    }

    override fun setOnMetadataListener(listener: AbstractMediaPlayer.OnMetadataListener?) {
        //Not implemented so far
    }

    override fun setVolume(volume: Float) {
        //Not implemented so far
    }

    /**
     * Declared inner so it can read the adapter's current onState.
     */
    inner class PlayerListener : GoogleCastMediaPlayer.MediaPlayerListener {
        override fun onBufferingChanged(buffering: Boolean) {
            onState?.onBufferingChanged(buffering)
        }

        override fun onCompletion() {
            onState?.onCompletion()
        }

        override fun onError(code: Int, extra: Int) {
            // Tags cast errors with "REMOTE" and keeps the cast player's code and extra values.
            onState?.onError("REMOTE", code, extra)
        }

        override fun onPlayPauseChanged() {
            onState?.onPlayPauseChanged()
        }

        override fun onPrepared() {
            onState?.onPrepared()
        }

        override fun onSeekComplete() {
            onState?.onSeekComplete()
        }

    }
}
