/*
 * Mutes an ExoPlayer found inside an ad object and reports whether it was already muted. After the
 * guards, findInstance looks up the player, and the player's volume is set to 0 straight away. If
 * the player is already actively playing, the state is sent to the callback at once. Otherwise a
 * Player.Listener waits for playback to begin, reports once and then detaches. The player and
 * listener from that deferred path are kept in fields so onDestroy can detach the listener before
 * release.
 */
package p.haeg.webview

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize

internal class ExoPlayerMuteController(playerParams: PlayerParams) :
    PlayerController(playerParams),
    PlayerMuteChecker {

    /**
     * Both fields are set only on the deferred path, and only after addListener succeeds; they
     * stay null if no listener was ever installed.
     */
    private var pendingPlayer: ExoPlayer? = null
    private var pendingListener: Player.Listener? = null

    override fun startMuteCheck(any: Any?, callback: PlayerStateCallback) {
        // Each guard returns without calling the callback. A caller gets no state when the feature
        // is off, the object is null or ExoPlayer is absent.
        if (!MuteFeature.isEnabled()) return
        if (any == null) return
        // The class check runs before ExoPlayer::class.java is referenced, so that class is not
        // touched when the library is missing.
        if (!ClassChecker.isClassAvailable("com.google.android.exoplayer2.ExoPlayer")) return
        findInstance(ExoPlayer::class.java, any) {
            // A failed lookup ends the check with no report and no muting.
            if (it == null) return@findInstance

            // duration is read when the report is sent, so a deferred report carries the duration
            // known once playback starts.
            fun reportState(player: ExoPlayer, state: MuteState) {
                sendState(callback, state, duration = player.duration)
            }

            // The player is muted at once, even before playback, so no audio is heard while
            // waiting for playback to start.
            val initialState = muteAndGetState(it)
            // All three conditions must hold for playback to count as active. For example,
            // STATE_READY with playWhenReady true but a suppression reason other than NONE takes
            // the listener path.
            if (it.playbackState == Player.STATE_READY && it.playWhenReady && it.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE) {
                // initialState describes the volume before muting: Muted if it was already 0,
                // UnMuted if this call set it to 0.
                reportState(it, initialState)
            } else {
                // Not playing yet: report once the player starts playing
                if (!ClassChecker.isClassAvailable("com.google.android.exoplayer2.Player")) return@findInstance
                // Any exception while building or attaching the listener is logged, and the check
                // ends without a report.
                try {
                    // Only onIsPlayingChanged acts; every other callback is empty. The
                    // listener removes itself after the first report, or is removed on destroy.
                    val listener = object : Player.Listener {
                        override fun onCues(cueGroup: CueGroup) {}
                        override fun onCues(cues: MutableList<Cue>) {

                        }

                        override fun onMetadata(metadata: Metadata) {}
                        override fun onPositionDiscontinuity(reason: Int) {}
                        override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}
                        override fun onAudioSessionIdChanged(audioSessionId: Int) {}
                        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}
                        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}
                        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}
                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                            // isPlaying false, as on pause or buffering, is ignored, and the
                            // listener keeps waiting.
                            if (isPlaying) {
                                // The listener is detached before reportState, so even if the
                                // callback throws, this listener cannot report a second time.
                                it.removeListener(this)
                                reportState(it, initialState)
                            }
                        }
                        override fun onEvents(player: Player, events: Player.Events) {}
                        override fun onIsLoadingChanged(isLoading: Boolean) {}
                        override fun onMediaItemTransition(
                            mediaItem: MediaItem?,
                            reason: Int
                        ) {
                        }

                        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

                        override fun onPlayWhenReadyChanged(
                            playWhenReady: Boolean,
                            reason: Int
                        ) {
                        }

                        override fun onPositionDiscontinuity(
                            oldPosition: Player.PositionInfo,
                            newPosition: Player.PositionInfo,
                            reason: Int
                        ) {
                        }

                        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}

                        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}

                        override fun onMaxSeekToPreviousPositionChanged(
                            maxSeekToPreviousPositionMs: Long
                        ) {
                        }

                        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

                        override fun onPlaybackStateChanged(playbackState: Int) {}

                        override fun onPlaybackSuppressionReasonChanged(
                            playbackSuppressionReason: Int
                        ) {
                        }

                        override fun onPlayerError(error: PlaybackException) {}
                        override fun onPlayerErrorChanged(error: PlaybackException?) {}

                        override fun onPlayerStateChanged(
                            playWhenReady: Boolean,
                            playbackState: Int
                        ) {
                        }

                        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}
                        override fun onRenderedFirstFrame() {}

                        override fun onRepeatModeChanged(repeatMode: Int) {}

                        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

                        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

                        override fun onSurfaceSizeChanged(width: Int, height: Int) {}

                        override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

                        override fun onTrackSelectionParametersChanged(
                            parameters: TrackSelectionParameters
                        ) {
                        }

                        override fun onTracksChanged(tracks: Tracks) {}

                        override fun onVideoSizeChanged(videoSize: VideoSize) {}

                        override fun onVolumeChanged(volume: Float) {}

                        override fun onLoadingChanged(isLoading: Boolean) {}
                    }
                    // The fields are assigned after addListener, so a throwing addListener leaves
                    // them unset and onDestroy has nothing to remove.
                    it.addListener(listener)
                    pendingPlayer = it
                    pendingListener = listener
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }
    }

    /**
     * The comparison is exact: a volume of 0 is left alone and reported as Muted. Any other value,
     * for example 0.5 or 0.001, is set to 0 and reported as UnMuted.
     */
    private fun muteAndGetState(it: ExoPlayer): MuteState =
        if (it.volume == 0F) {
            MuteState.Muted
        } else {
            it.volume = 0F
            MuteState.UnMuted
        }

    /**
     * playing is always true because this is only reached once the player plays. duration is
     * whatever player.duration returns, which may be unknown.
     */
    private fun sendState(callback: PlayerStateCallback, playbackState: MuteState, duration: Long) {
        callback.onPlayerState(
            PlayerState(
                muted = playbackState,
                playing = true,
                videoDuration = duration
            )
        )
    }

    override fun onDestroy() {
        // The listener is detached before release, in case the player never started playing and
        // the listener is still attached.
        pendingListener?.let { l -> pendingPlayer?.removeListener(l) }
        release()
    }
}
