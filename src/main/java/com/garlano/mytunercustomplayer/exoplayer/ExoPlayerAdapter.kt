/*
 * Wraps an ExoPlayer configured for audio-only streams behind PlayerAdapter. setSource stores a
 * URL and startPlayback turns it into a media source chosen by inferred content type, then
 * prepares, seeks and applies playWhenReady, so setSource must come first. An Equalizer is kept in
 * effectHolder.target: initEqualizer creates it disabled, setEqualizerPreset switches it, and
 * release frees it together with the player. reset stops and clears the player but keeps it
 * reusable, while release ends its use.
 */
package com.garlano.mytunercustomplayer.exoplayer

import android.content.Context
import android.media.audiofx.Equalizer
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.extractor.DefaultExtractorsFactory
import com.airbnb.lottie.network.c
import com.garlano.android.fragment.PlayerStateHandler
import com.garlano.mytunercustomplayer.PlayerAdapter
import com.garlano.mytunercustomplayer.exoplayer.exceptions.UnsupportedStreamTypeException

class ExoPlayerAdapter(
    val context: Context,
    val effectHolder: c
) : PlayerAdapter {
    @JvmField
    var title = ""
    val exoPlayer: ExoPlayer
    val playerListener: ExoPlayerListener
    /**
     * These handlers are only cleared here, in release.
     */
    var playerStateListener: PlayerStateHandler? = null
    var playerEmptyListener: PlayerStateHandler? = null
    var streamUrl: String? = null
    /**
     * Set to true by startPlayback and seekToDefaultPosition; nothing in this class clears it.
     */
    var seekPending: Boolean = false

    init {
        title = ""

        val trackSelector = DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())
        // Each builder step asserts that it has not been built yet.
        val builder = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setWakeMode(C.WAKE_MODE_NETWORK)
        exoPlayer = builder.build().apply {
                // Disable every video renderer.
                val parameters = trackSelector.buildUponParameters()
                // Type 2 is C.TRACK_TYPE_VIDEO, so only video renderers are switched off and audio
                // tracks keep being selected.
                var rendererIndex = 0
                while (rendererIndex < rendererCount) {
                    if (getRendererType(rendererIndex) == 2) {
                        parameters.setRendererDisabled(rendererIndex, true)
                    }
                    rendererIndex++
                }
                trackSelector.setParameters(parameters)

                // Playback waits until startPlayback sets playWhenReady.
                playWhenReady = false
            }

        // The listener is only attached in startPlayback and detached in reset and release.
        playerListener = ExoPlayerListener(this)
    }

    override fun getTitle(): String {
        return title
    }

    override fun startPlayback(position: Long, playWhenReady: Boolean) {
        title = ""

        // reset removes this listener, so each startPlayback after a reset attaches it again.
        exoPlayer.addListener(playerListener)
        seekPending = true

        // Throws NullPointerException if setSource has not been called.
        val url = streamUrl!!
        // No user agent, 8 s connect and read timeouts, cross-protocol redirects allowed.
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(null)
            .setConnectTimeoutMs(8000)
            .setReadTimeoutMs(8000)
            .setAllowCrossProtocolRedirects(true)
        // Inference goes by URI, for example a path ending in .m3u8 gives 2 and takes the HLS
        // branch.
        val type = Util.inferContentType(Uri.parse(url))
        // Loads are retried up to 10 times before an error is reported.
        val loadErrorPolicy = DefaultLoadErrorHandlingPolicy(10)
        val mediaSourceFactory: MediaSource.Factory = when (type) {
            0 -> DashMediaSource.Factory(dataSourceFactory)
            1 -> SsMediaSource.Factory(dataSourceFactory)
            2 -> HlsMediaSource.Factory(dataSourceFactory)
            // RTSP uses its own transport, so the HTTP timeouts and redirect settings above do not
            // apply to it.
            3 -> RtspMediaSource.Factory()
            // Any other stream is read progressively.
            4 -> ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
            else -> throw UnsupportedStreamTypeException(type)
        }

        val mediaSource: MediaSource = mediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorPolicy)
            .createMediaSource(MediaItem.fromUri(url))
        // Passing false keeps the current position instead of resetting it, and the explicit seek
        // below sets it.
        exoPlayer.setMediaSources(listOf(mediaSource), false)

        exoPlayer.prepare()
        // A negative position means the stream's default start, as used for live streams.
        if (position < 0) {
            exoPlayer.seekToDefaultPosition()
        } else {
            exoPlayer.seekTo(exoPlayer.currentMediaItemIndex, position)
        }
        exoPlayer.playWhenReady = playWhenReady
    }

    override fun setEqualizerPreset(preset: Short) {
        val audioEffect = effectHolder.target as Equalizer?
        audioEffect?.let {
            // -1 switches the equalizer off.
            if (preset.toInt() == -1) {
                it.enabled = false
            } else {
                it.usePreset(preset)
                it.enabled = true
            }
        }
    }

    override fun setSource(streamUrl: String, firstExtra: String, secondExtra: String, thirdExtra: String) {
        this.streamUrl = streamUrl
        timber.log.Timber.d("Playing stream: $streamUrl")
    }

    /**
     * State 2 is Player.STATE_BUFFERING.
     */
    override fun isBuffering(): Boolean {
        return exoPlayer.playbackState == 2
    }

    fun initEqualizer() {
        val audioSessionId = exoPlayer.audioSessionId
        // Session id 0 means no audio session has been assigned yet, so no equalizer can be
        // attached.
        if (audioSessionId != 0) {
            effectHolder.let {
                if (audioSessionId != 0) {
                    // Priority 0; the equalizer starts disabled and only setEqualizerPreset
                    // enables it.
                    Equalizer(0, audioSessionId).apply {
                        enabled = false
                        it.target = this
                    }
                }
            }
        }
    }

    override fun getCurrentPosition(): Long {
        return exoPlayer.currentPosition
    }

    /**
     * Returns C.TIME_UNSET while the duration is unknown, as with live streams.
     */
    override fun getDuration(): Long {
        return exoPlayer.duration
    }

    override fun isPlaying(): Boolean {
        if (!exoPlayer.playWhenReady) return false

        val playbackState = exoPlayer.playbackState
        // Counts buffering as playing, so a stalled stream with playWhenReady set still returns
        // true, while idle (1) and ended (4) return false.
        return playbackState != 1 && (playbackState == 2 || playbackState == 3)
    }

    override fun pause() {
        exoPlayer.playWhenReady = false
    }

    override fun play() {
        exoPlayer.playWhenReady = true
    }

    override fun release() {
        exoPlayer.removeListener(playerListener)
        playerListener.onDestroy()

        playerStateListener = null
        playerEmptyListener = null

        // The equalizer is released before the player, and target is cleared so later
        // setEqualizerPreset calls do nothing.
        effectHolder.let {
            val audioEffect = it.target as Equalizer?
            audioEffect?.let { effect ->
                effect.enabled = false
                effect.release()
            }

            it.target = null
        }

        exoPlayer.release()
    }

    override fun reset() {
        exoPlayer.apply {
            // Stopping and clearing items returns the player to idle without releasing it, so
            // startPlayback can run again.
            stop()
            clearMediaItems()
            playWhenReady = false
        }

        title = ""

        exoPlayer.removeListener(playerListener)
        title = ""
    }
    override fun seekTo(millis: Long) {
        exoPlayer.seekTo(exoPlayer.currentMediaItemIndex, millis)
    }
    override fun seekToDefaultPosition() {
        // Flags the seek before issuing it, as startPlayback does.
        seekPending = true
        exoPlayer.seekToDefaultPosition()
    }
    override fun setVolume(volume: Float) {
        exoPlayer.volume = volume
    }
}
