package com.garlano.mytunercustomplayer.exoplayer

import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/**
 * Passes the ExoPlayer's events to the adapter's listeners: prepared (first ready after a start or
 * seek), buffering, play/pause, completion, and the stream title it reads (ICY) into the adapter.
 */
class ExoPlayerListener(private val adapter: ExoPlayerAdapter) : Player.Listener {

    private var destroyed = false

    /** Set when the stream's title changes; the next published state is then forced. */
    private var titleChanged = false

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (destroyed) return
        val listener = adapter.playerStateListener
        when (playbackState) {
            Player.STATE_BUFFERING -> listener?.onBufferingChanged2(true)
            Player.STATE_READY -> {
                if (adapter.seekPending) {
                    adapter.seekPending = false
                    listener?.onPrepared2()
                }
                listener?.onBufferingChanged2(false)
            }
            Player.STATE_ENDED -> adapter.playerEmptyListener?.onCompletion2()
            else -> listener?.onPlayerStateChanged()
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (destroyed) return
        adapter.playerStateListener?.onPlayPauseChanged2()
    }

    override fun onPlayerError(error: PlaybackException) {
        if (destroyed) return
        timber.log.Timber.d("player error: ${error.errorCodeName}")
        adapter.playerStateListener?.onPlayerStateChanged()
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        if (destroyed) return
        mediaMetadata.title?.let {
            if (it.toString() != adapter.title) titleChanged = true
            adapter.title = it.toString()
        }
    }

    /** Whether the next state update must be published even if unchanged; reading clears it. */
    fun shouldForceUpdate(): Boolean {
        val force = titleChanged
        titleChanged = false
        return force
    }

    fun onDestroy() {
        destroyed = true
    }
}
