package com.garlano.mytunercustomplayer.exoplayer

import android.content.Context
import android.media.audiofx.Equalizer
import android.net.Uri
import androidx.media3.common.util.A
import androidx.media3.datasource.k
import androidx.media3.exoplayer.J
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.q
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.exoplayer.s
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.B
import androidx.media3.exoplayer.source.E
import androidx.media3.exoplayer.source.V
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.b
import androidx.media3.extractor.o
import com.airbnb.lottie.network.c
import com.garlano.android.fragment.DispatchHandler
import com.garlano.mytunercustomplayer.PlayerAdapter
import com.garlano.mytunercustomplayer.exoplayer.exceptions.UnsupportedStreamTypeException
import com.facebook.appevents.i

class ExoPlayerAdapter(
    val context: Context,
    val effectHolder: c
) : PlayerAdapter {
    @JvmField
    var title = ""
    val exoPlayer: J
    val playerListener: ExoPlayerListener
    var primaryFragment: DispatchHandler? = null
    var secondaryFragment: DispatchHandler? = null
    var streamUrl: String? = null
    var seekPending: Boolean = false

    init {
        title = ""

        val trackSelector = DefaultTrackSelector(context, b(0))
        // Configure the builder's fields directly; each step asserts that it has not been built yet.
        val builder = s(context)
        androidx.media3.common.util.n.i(!builder.w)
        builder.e = q(trackSelector, 0)
        androidx.media3.common.util.n.i(!builder.w)
        builder.l = 2
        androidx.media3.common.util.n.i(!builder.w)
        // Set before building, so any later change to this builder fails the checks above.
        builder.w = true
        exoPlayer = J(builder).apply {
                // Disable every video renderer.
                val parameters = trackSelector.buildUponParameters()
                var rendererIndex = 0
                while (rendererIndex < rendererCount) {
                    if (getRendererType(rendererIndex) == 2) {
                        if (!parameters.S[rendererIndex]) {
                            parameters.S.put(rendererIndex, true)
                        }
                    }
                    rendererIndex++
                }
                // The edited parameters take effect only once passed back to the track selector.
                trackSelector.setParameters(parameters)

                // Playback never starts by itself; startPlayback and play set this.
                playWhenReady = false
            }

        playerListener = ExoPlayerListener(this)
    }

    override fun getTitle(): String {
        return title
    }

    override fun startPlayback(position: Long, playWhenReady: Boolean) {
        title = ""

        exoPlayer.o.a(playerListener)
        seekPending = true

        // setSource must run first; with no URL this throws NullPointerException.
        val url = streamUrl!!
        val dataSourceFactory = k(0).apply {
            // No user agent, 8 s connect and read timeouts, cross-protocol redirects allowed.
            h = null
            c = 8000
            d = 8000
            f = true
        }
        // Types 0 to 4 each get a factory; any other value throws UnsupportedStreamTypeException.
        val type = A.H(Uri.parse(url))
        val loadErrorPolicy = androidx.media3.container.k(10)
        val mediaSourceFactory: B = when (type) {
            0 -> DashMediaSource.Factory(dataSourceFactory)
            1 -> SsMediaSource.Factory(dataSourceFactory)
            2 -> HlsMediaSource.Factory(dataSourceFactory)
            // RTSP takes no data source factory, so the 8 s timeouts and redirect setting do not
            // apply to it.
            3 -> RtspMediaSource.Factory()
            // Any other stream is read progressively.
            4 -> V(dataSourceFactory, o())
            else -> throw UnsupportedStreamTypeException(type)
        }

        val mediaSource: E = mediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorPolicy)
            .createMediaSource(androidx.media3.common.E.c(url))
        exoPlayer.setMediaSources(i.r(mediaSource), false)

        exoPlayer.prepare()
        // A negative position means start at the default position instead of seeking to a time.
        if (position < 0) {
            exoPlayer.seekToDefaultPosition()
        } else {
            exoPlayer.s1(position, exoPlayer.currentMediaItemIndex, false)
        }
        exoPlayer.playWhenReady = playWhenReady
    }

    override fun setEqualizerPreset(preset: Short) {
        // Null until initEqualizer has created one, and again after release.
        val audioEffect = effectHolder.c_3 as Equalizer?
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
        timber.log.d.a.a("Playing stream: $streamUrl")
    }

    override fun isBuffering(): Boolean {
        return exoPlayer.playbackState == 2
    }

    fun initEqualizer() {
        exoPlayer.X1()

        val audioSessionId = exoPlayer.h0
        // 0 means the player has no audio session yet, so no equalizer is created and preset calls
        // do nothing.
        if (audioSessionId != 0) {
            effectHolder.let {
                if (audioSessionId != 0) {
                    // Starts disabled; setEqualizerPreset enables it when a preset other than -1
                    // is chosen.
                    Equalizer(0, audioSessionId).apply {
                        enabled = false
                        it.c_3 = this
                    }
                }
            }
        }
    }

    override fun getCurrentPosition(): Long {
        return exoPlayer.currentPosition
    }

    override fun getDuration(): Long {
        return exoPlayer.duration
    }

    override fun isPlaying(): Boolean {
        if (!exoPlayer.playWhenReady) return false

        val playbackState = exoPlayer.playbackState
        // Only buffering (2) and ready (3) count as playing; idle (1) and ended (4) do not.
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

        primaryFragment = null
        secondaryFragment = null

        // The equalizer is disabled and released before the player, and the field is cleared so
        // later preset calls do nothing.
        effectHolder.let {
            val audioEffect = it.c_3 as Equalizer?
            audioEffect?.let { effect ->
                effect.enabled = false
                effect.release()
            }

            it.c_3 = null
        }

        exoPlayer.release()
    }

    /**
     * Unlike release, the player stays usable and startPlayback can be called again.
     */
    override fun reset() {
        exoPlayer.apply {
            stop()
            clearMediaItems()
            playWhenReady = false
        }

        title = ""

        exoPlayer.removeListener(playerListener)
        title = ""
    }
    override fun seekTo(milis: Long) {
        exoPlayer.s1(milis, exoPlayer.currentMediaItemIndex, false)
    }
    override fun seekToDefaultPosition() {
        seekPending = true
        exoPlayer.seekToDefaultPosition()
    }
    override fun setVolume(volume: Float) {
        exoPlayer.volume = volume
    }
}
