/*
 * Bridges ExoPlayer analytics callbacks to a VideoTestEventSink. Every callback that is not empty
 * writes a debug line through DebugLogger, and some also turn their arguments into a list of named
 * VideoTestEventParam values that they hand to the sink under a fixed event name. These lists are
 * built the same way throughout: values specific to the event come first, then shared pieces from
 * the sink's static helpers eventTimeParams, formatParams, loadParams or legacyLoadParams. A few
 * callbacks call other sink methods instead: setVideoSize, reportPlayerError and, after a cast,
 * sendCallback. The only state is the sink reference given to the constructor, and callbacks that
 * are empty or only log never touch it.
 */
package com.welnevo.sdk.common.measurements.videotest;

import android.os.Bundle;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnevo.VideoTestEventSinkImpl;
import com.welnevo.VideoTestEvent;
import com.welnevo.DebugLogger;
import com.welnevo.VideoTestEventSink;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener$LoadEventInfo;
import com.google.android.exoplayer2.source.MediaSourceEventListener$MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements AnalyticsListener together with Serializable. Default serialization writes mVideoTest
 * along with the listener because the field is not transient, and serialVersionUID fixes the
 * stream identity when the class changes.
 */
public class ExoPlayerAnalyticsListener implements AnalyticsListener, Serializable {

    private static final long serialVersionUID = 387481748713984153L;
    /**
     * Tag passed as the first argument of every DebugLogger.log call in this class, so all lines
     * from this listener can be filtered together.
     */
    private static final String TAG = "ExoPlayerAnalyticsListener";

    /**
     * Destination for every event, error code and size this class forwards. In the shown code it
     * is assigned only in the constructor, and every forwarding callback dereferences it without a
     * null check.
     */
    private VideoTestEventSink mVideoTest;

    public ExoPlayerAnalyticsListener(@NonNull VideoTestEventSink videoTest) {
        mVideoTest = videoTest;
    }

    @Override
    public void onAudioAttributesChanged(EventTime eventTime, AudioAttributes audioAttributes) {
        // Logs only eventTime.realtimeMs rather than the whole EventTime, so just the time value
        // appears in this line.
        DebugLogger.log(TAG, "onAudioAttributesChanged() called with: eventTime = [" + eventTime.realtimeMs + "], audioAttributes = [" + audioAttributes + "]");
    }

    @Override
    public void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
        // NOP
    }

    @Override
    public void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled) {
        // Logs the whole EventTime through its toString, while neighbouring callbacks such as
        // onAudioAttributesChanged log only eventTime.realtimeMs.
        DebugLogger.log(TAG, "onSkipSilenceEnabledChanged() called with: eventTime = [" + eventTime + "], skipSilenceEnabled = [" + skipSilenceEnabled + "]");
    }

    @Override
    public void onAudioSinkError(EventTime eventTime, Exception audioSinkError) {
        // NOP
    }

    @Override
    public void onDecoderEnabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
        // Decoder enable and disable only log the counters object; nothing is sent to the sink.
        DebugLogger.log(TAG, "onDecoderEnabled() called with: eventTime = [" + eventTime.realtimeMs + "], trackType = [" + trackType + "], decoderCounters = [" + decoderCounters + "]");
    }

    @Override
    public void onDecoderInitialized(EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) {
        DebugLogger.log(TAG, "onDecoderInitialized() called with: eventTime = [" + eventTime.realtimeMs + "], trackType = [" + trackType + "], decoderName = [" + decoderName + "], initializationDurationMs = [" + initializationDurationMs + "]");
        // Only video decoders produce a DECODER_INITIALIZED event, and audio or other track types
        // stop after the log line. Example: an audio decoder that reports 15 ms of initialization
        // is logged and nothing is sent.
        if (trackType == C.TRACK_TYPE_VIDEO) {
            // The sink receives the params in insertion order: DECODER_NAME, then
            // INITIALIZATION_DURATION_MS as a boxed long, then whatever eventTimeParams returns.
            List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
            params.add(new VideoTestEvent.VideoTestEventParam<>("DECODER_NAME", decoderName));
            params.add(new VideoTestEvent.VideoTestEventParam<>("INITIALIZATION_DURATION_MS", initializationDurationMs));
            params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
            // This name differs from VIDEO_DECODER_INITIALIZED, which onVideoDecoderInitialized
            // sends with the same two values, so the sink can tell which callback produced an
            // entry.
            mVideoTest.sendEvent("DECODER_INITIALIZED", params);
        }
    }

    @Override
    public void onDecoderInputFormatChanged(EventTime eventTime, int trackType, Format format) {
        DebugLogger.log(TAG, "onDecoderInputFormatChanged() called with: eventTime = [" + eventTime.realtimeMs + "], trackType = [" + trackType + "], format = [" + format + "]");
        // Uses the same video-only filter as onDecoderInitialized, and formatParams expands the
        // Format into separate params instead of sending it as one object.
        if (trackType == C.TRACK_TYPE_VIDEO) {
            List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
            params.addAll(VideoTestEventSink.formatParams(format));
            params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
            mVideoTest.sendEvent("DECODER_INPUT_FORMAT_CHANGED", params);
        }
    }

    @Override
    public void onDecoderDisabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
        DebugLogger.log(TAG, "onDecoderDisabled() called with: eventTime = [" + eventTime.realtimeMs + "], trackType = [" + trackType + "], decoderCounters = [" + decoderCounters + "]");
    }

    @Override
    public void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        // Audio enable, disable, decoder and format callbacks only log, so no event about audio
        // reaches the sink from this class.
        DebugLogger.log(TAG, "onAudioEnabled() called with: eventTime = [" + eventTime + "], counters = [" + decoderCounters + "]");
    }

    public void onAudioSessionId(EventTime eventTime, int audioSessionId) {
        DebugLogger.log(TAG, "onAudioSessionId() called with: eventTime = [" + eventTime.realtimeMs + "], audioSessionId = [" + audioSessionId + "]");
    }

    @Override
    public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        DebugLogger.log(TAG, "onAudioDecoderInitialized() called with: eventTime = [" + eventTime + "], decoderName = [" + decoderName + "], initializationDurationMs = [" + initializationDurationMs + "]");
    }

    @Override
    public void onAudioInputFormatChanged(EventTime eventTime, Format format) {
        DebugLogger.log(TAG, "onAudioInputFormatChanged() called with: eventTime = [" + eventTime + "], format = [" + format + "]");
    }

    @Override
    public void onAudioInputFormatChanged(EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        // Delegates to the two-argument overload, so the DecoderReuseEvaluation is dropped and
        // both forms write the same log line.
        onAudioInputFormatChanged(eventTime, format);
    }

    @Override
    public void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
        // NOP
    }

    @Override
    public void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        DebugLogger.log(TAG, "onAudioDisabled() called with: eventTime = [" + eventTime + "], counters = [" + decoderCounters + "]");
    }

    @Override
    public void onAudioPositionAdvancing(EventTime eventTime, long playoutStartSystemTimeMs) {
        DebugLogger.log(TAG, "onAudioPositionAdvancing() called with: eventTime = [" + eventTime + "], playoutStartSystemTimeMs = [" + playoutStartSystemTimeMs + "]");
    }

    @Override
    public void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // An audio underrun is only logged, with its buffer size in bytes and ms and the time
        // since the last feed.
        DebugLogger.log(TAG, "onAudioUnderrun() called with: eventTime = [" + eventTime.realtimeMs + "], bufferSize = [" + bufferSize + "], bufferSizeMs = [" + bufferSizeMs + "], elapsedSinceLastFeedMs = [" + elapsedSinceLastFeedMs + "]");
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        DebugLogger.log(TAG, "onDroppedVideoFrames() called with: eventTime = [" + eventTime.realtimeMs + "], droppedFrames = [" + droppedFrames + "], elapsedMs = [" + elapsedMs + "]");
        // Only droppedFrames goes into the params. elapsedMs appears in the log line but is not
        // sent.
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        params.add(new VideoTestEvent.VideoTestEventParam<>("DROPPED_FRAMES", droppedFrames));
        params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
        mVideoTest.sendEvent("DROPPED_VIDEO_FRAMES", params);
    }

    @Override
    public void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        DebugLogger.log(TAG, "onVideoFrameProcessingOffset() called with: eventTime = [" + eventTime + "], totalProcessingOffsetUs = [" + totalProcessingOffsetUs + "], frameCount = [" + frameCount + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        // The offset is sent in microseconds exactly as received, with FRAME_COUNT beside it. No
        // average is computed here, so a consumer that wants a per-frame value has to divide:
        // 50000 us over 10 frames gives 5000 us.
        params.add(new VideoTestEvent.VideoTestEventParam<>("TOTAL_PROCESSING_OFFSET_US", totalProcessingOffsetUs));
        params.add(new VideoTestEvent.VideoTestEventParam<>("FRAME_COUNT", frameCount));
        params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
        mVideoTest.sendEvent("VIDEO_FRAME_PROCESSING_OFFSET", params);
    }

    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        DebugLogger.log(TAG, "onVideoDecoderInitialized() called with: eventTime = [" + eventTime + "], decoderName = [" + decoderName + "], initializationDurationMs = [" + initializationDurationMs + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        params.add(new VideoTestEvent.VideoTestEventParam<>("DECODER_NAME", decoderName));
        params.add(new VideoTestEvent.VideoTestEventParam<>("INITIALIZATION_DURATION_MS", initializationDurationMs));
        params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
        // Sends the same DECODER_NAME and INITIALIZATION_DURATION_MS pair as onDecoderInitialized,
        // but without any track-type check and under its own event name.
        mVideoTest.sendEvent("VIDEO_DECODER_INITIALIZED", params);
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
        DebugLogger.log(TAG, "onVideoInputFormatChanged() called with: eventTime = [" + eventTime + "], format = [" + format + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        // Sends on every call, with no trackType check, unlike onDecoderInputFormatChanged.
        params.addAll(VideoTestEventSink.formatParams(format));
        params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
        mVideoTest.sendEvent("VIDEO_INPUT_FORMAT_CHANGED", params);
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        // NOP: the player calls the two-argument form as well, which sends VIDEO_INPUT_FORMAT_CHANGED.
    }

    @Override
    public void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
        // NOP
    }

    @Override
    public void onVideoDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        // Video enable and disable only log the counters object; the counters are not sent to the
        // sink.
        DebugLogger.log(TAG, "onVideoDisabled() called with: eventTime = [" + eventTime + "], counters = [" + decoderCounters + "]");
    }

    @Override
    public void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        DebugLogger.log(TAG, "onVideoEnabled() called with: eventTime = [" + eventTime + "], counters = [" + decoderCounters + "]");
    }

    @Override
    public void onDrmSessionAcquired(EventTime eventTime) {
        // The DRM callbacks only log. Session and key events never reach the sink, and the
        // exception passed to onDrmSessionManagerError is logged but not reported through
        // reportPlayerError.
        DebugLogger.log(TAG, "onDrmSessionAcquired() called with: eventTime = [" + eventTime.realtimeMs + "]");
    }

    @Override
    public void onDrmKeysLoaded(EventTime eventTime) {
        DebugLogger.log(TAG, "onDrmKeysLoaded() called with: eventTime = [" + eventTime.realtimeMs + "]");
    }

    @Override
    public void onDrmSessionManagerError(EventTime eventTime, Exception error) {
        DebugLogger.log(TAG, "onDrmSessionManagerError() called with: eventTime = [" + eventTime.realtimeMs + "], error = [" + error + "]");
    }

    @Override
    public void onDrmKeysRestored(EventTime eventTime) {
        DebugLogger.log(TAG, "onDrmKeysRestored() called with: eventTime = [" + eventTime.realtimeMs + "]");
    }

    @Override
    public void onDrmKeysRemoved(EventTime eventTime) {
        DebugLogger.log(TAG, "onDrmKeysRemoved() called with: eventTime = [" + eventTime.realtimeMs + "]");
    }

    @Override
    public void onDrmSessionReleased(EventTime eventTime) {
        DebugLogger.log(TAG, "onDrmSessionReleased() called with: eventTime = [" + eventTime.realtimeMs + "]");
    }

    @Override
    public void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        DebugLogger.log(TAG, "onLoadStarted() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadEventInfo + "], mediaLoadData = [" + mediaLoadData + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        // loadParams builds the whole list from all three arguments, so unlike most senders here
        // there is no separate eventTimeParams call after it.
        params.addAll(VideoTestEventSink.loadParams(eventTime, loadEventInfo, mediaLoadData));
        mVideoTest.sendEvent("LOAD_STARTED", params);
    }

    @Override
    public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        DebugLogger.log(TAG, "onLoadCompleted() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadEventInfo + "], mediaLoadData = [" + mediaLoadData + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        params.addAll(VideoTestEventSink.loadParams(eventTime, loadEventInfo, mediaLoadData));
        mVideoTest.sendEvent("LOAD_COMPLETED", params);
    }

    @Override
    public void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        DebugLogger.log(TAG, "onLoadCanceled() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadEventInfo + "], mediaLoadData = [" + mediaLoadData + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        params.addAll(VideoTestEventSink.loadParams(eventTime, loadEventInfo, mediaLoadData));
        mVideoTest.sendEvent("LOAD_CANCELED", params);
    }

    @Override
    public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        DebugLogger.log(TAG, "onLoadError() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadEventInfo + "], mediaLoadData = [" + mediaLoadData + "], error = [" + error + "], wasCanceled = [" + wasCanceled + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        params.addAll(VideoTestEventSink.loadParams(eventTime, loadEventInfo, mediaLoadData));
        // EXCEPTION carries the IOException object itself and CANCELED carries the flag. Both are
        // appended after the load params, so they come last in the list.
        params.add(new VideoTestEvent.VideoTestEventParam<>("EXCEPTION", error));
        params.add(new VideoTestEvent.VideoTestEventParam<>("CANCELED", wasCanceled));
        mVideoTest.sendEvent("LOAD_ERROR", params);
    }

    public void onLoadStarted(EventTime eventTime, MediaSourceEventListener$LoadEventInfo loadEventInfo, MediaSourceEventListener$MediaLoadData mediaLoadData) {
        DebugLogger.log(TAG, "onLoadStarted() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadEventInfo + "], mediaLoadData = [" + mediaLoadData + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        params.addAll(VideoTestEventSink.legacyLoadParams(eventTime, loadEventInfo, mediaLoadData));
        mVideoTest.sendEvent("LOAD_STARTED", params);
    }

    public void onLoadCompleted(EventTime eventTime, MediaSourceEventListener$LoadEventInfo loadEventInfo, MediaSourceEventListener$MediaLoadData mediaLoadData) {
        DebugLogger.log(TAG, "onLoadCompleted() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadEventInfo + "], mediaLoadData = [" + mediaLoadData + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        params.addAll(VideoTestEventSink.legacyLoadParams(eventTime, loadEventInfo, mediaLoadData));
        mVideoTest.sendEvent("LOAD_COMPLETED", params);
    }

    public void onLoadCanceled(EventTime eventTime, MediaSourceEventListener$LoadEventInfo loadEventInfo, MediaSourceEventListener$MediaLoadData mediaLoadData) {
        DebugLogger.log(TAG, "onLoadCanceled() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadEventInfo + "], mediaLoadData = [" + mediaLoadData + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        params.addAll(VideoTestEventSink.legacyLoadParams(eventTime, loadEventInfo, mediaLoadData));
        mVideoTest.sendEvent("LOAD_CANCELED", params);
    }

    /**
     * Mirrors the onLoadError above, appending EXCEPTION and CANCELED after the legacyLoadParams
     * list.
     */
    public void onLoadError(EventTime eventTime, MediaSourceEventListener$LoadEventInfo loadEventInfo, MediaSourceEventListener$MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        DebugLogger.log(TAG, "onLoadError() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadEventInfo + "], mediaLoadData = [" + mediaLoadData + "], error = [" + error + "], wasCanceled = [" + wasCanceled + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        params.addAll(VideoTestEventSink.legacyLoadParams(eventTime, loadEventInfo, mediaLoadData));
        params.add(new VideoTestEvent.VideoTestEventParam<>("EXCEPTION", error));
        params.add(new VideoTestEvent.VideoTestEventParam<>("CANCELED", wasCanceled));
        mVideoTest.sendEvent("LOAD_ERROR", params);
    }

    @Override
    public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        DebugLogger.log(TAG, "onBandwidthEstimate() called with: eventTime = [" + eventTime.realtimeMs + "], totalLoadTimeMs = [" + totalLoadTimeMs + "], totalBytesLoaded = [" + totalBytesLoaded + "], bitrateEstimate = [" + bitrateEstimate + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        // The three values are sent as received: an int load time, a long byte total and a long
        // bitrate estimate. No rate is recomputed here from bytes and time.
        params.add(new VideoTestEvent.VideoTestEventParam<>("TOTAL_LOAD_TIME_MS", totalLoadTimeMs));
        params.add(new VideoTestEvent.VideoTestEventParam<>("TOTAL_BYTES_LOADED", totalBytesLoaded));
        params.add(new VideoTestEvent.VideoTestEventParam<>("BITRATE_ESTIMATE", bitrateEstimate));
        params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
        mVideoTest.sendEvent("BANDWIDTH_ESTIMATE", params);
    }

    @Override
    public void onMetadata(EventTime eventTime, Metadata metadata) {
        // metadata.toString() is called explicitly, so a null metadata throws a
        // NullPointerException here. Other log lines concatenate their arguments and simply print
        // null.
        DebugLogger.log(TAG, "onMetadata() called with: eventTime = [" + eventTime.realtimeMs + "], metadata = [" + metadata.toString() + "]");
    }

    @Override
    public void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {
        // NOP: the player calls onLoadingChanged as well, which sends LOADING_CHANGED.
    }

    @Override
    public void onTimelineChanged(EventTime eventTime, int reason) {
        // Timeline changes only log their int reason; nothing is forwarded.
        DebugLogger.log(TAG, "onTimelineChanged() called with: eventTime = [" + eventTime.realtimeMs + "], reason = [" + reason + "]");
    }

    @Override
    public void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Track groups and selections reach only the log, not the sink.
        DebugLogger.log(TAG, "onTracksChanged() called with: eventTime = [" + eventTime.realtimeMs + "], trackGroups = [" + trackGroups + "], trackSelections = [" + trackSelections + "]");
    }

    @Override
    public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
        DebugLogger.log(TAG, "onIsPlayingChanged() called with: eventTime = [" + eventTime.realtimeMs + "], isPlaying = [" + isPlaying + "]");
        // The cast requires the sink given to the constructor to be a VideoTestEventSinkImpl,
        // because sendCallback is called on it. Any other VideoTestEventSink implementation makes
        // this callback throw ClassCastException, and since the cast runs first,
        // IS_PLAYING_CHANGED is not sent in that case either.
        VideoTestEventSinkImpl videoTest = (VideoTestEventSinkImpl) mVideoTest;
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        params.add(new VideoTestEvent.VideoTestEventParam<>("IS_PLAYING", isPlaying));
        params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
        videoTest.sendEvent("IS_PLAYING_CHANGED", params);
        // Also pass the playing state on as callback code 12
        Bundle bundle = new Bundle();
        // The Bundle holds only this one boolean, under the key is_playing.
        bundle.putBoolean("is_playing", isPlaying);
        videoTest.sendCallback(12, bundle);
    }

    @Override
    public void onMediaItemTransition(EventTime eventTime, @Nullable MediaItem mediaItem, int reason) {
        // NOP
    }

    @Override
    public void onStaticMetadataChanged(EventTime eventTime, List<Metadata> metadataList) {
        // NOP
    }

    @Override
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
        DebugLogger.log(TAG, "onPlayerError() called with: eventTime = [" + eventTime.realtimeMs + "], error = [" + error + "]");
        // This overload passes the fixed code 1 to reportPlayerError, while the PlaybackException
        // overload below passes error.errorCode. The exception object itself reaches only the log.
        mVideoTest.reportPlayerError(eventTime, 1);
    }

    public void onPlayerError(EventTime eventTime, PlaybackException error) {
        DebugLogger.log(TAG, "onPlayerError() called with: eventTime = [" + eventTime.realtimeMs + "], error = [" + error + "]");
        mVideoTest.reportPlayerError(eventTime, error.errorCode);
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, int periodTransitionReason) {
        DebugLogger.log(TAG, "onPositionDiscontinuity() called with: eventTime = [" + eventTime.realtimeMs + "], reason = [" + periodTransitionReason + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        // REASON is the raw int from the player and is sent without being mapped to a name.
        params.add(new VideoTestEvent.VideoTestEventParam<>("REASON", periodTransitionReason));
        params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
        mVideoTest.sendEvent("POSITION_DISCONTINUITY", params);
    }

    @Override
    public void onSeekStarted(EventTime eventTime) {
        // The seek callbacks only log and send nothing to the sink.
        DebugLogger.log(TAG, "onSeekStarted() called with: eventTime = [" + eventTime.realtimeMs + "]");
    }

    @Override
    public void onSeekProcessed(EventTime eventTime) {
        DebugLogger.log(TAG, "onSeekProcessed() called with: eventTime = [" + eventTime.realtimeMs + "]");
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason) {
        // The suppression reason is only logged, as its raw int.
        DebugLogger.log(TAG, "onPlaybackSuppressionReasonChanged() called with: eventTime = [" + eventTime.realtimeMs + "], playbackSuppressionReason = [" + playbackSuppressionReason + "]");
    }

    @Override
    public void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) {
        DebugLogger.log(TAG, "onPlaybackParametersChanged() called with: eventTime = [" + eventTime.realtimeMs + "], playbackParameters = [" + playbackParameters + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        // speed and pitch are read straight from the PlaybackParameters fields and sent as floats.
        // A null playbackParameters throws here, after the log line.
        params.add(new VideoTestEvent.VideoTestEventParam<>("PLAYBACK_SPEED", playbackParameters.speed));
        params.add(new VideoTestEvent.VideoTestEventParam<>("PLAYBACK_PITCH", playbackParameters.pitch));
        params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
        mVideoTest.sendEvent("PLAYBACK_PARAMETERS_CHANGED", params);
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        DebugLogger.log(TAG, "onPlaybackStateChanged() called with: eventTime = [" + eventTime + "], state = [" + state + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        // STATE is the raw int playback state. PLAYER_STATE_CHANGED uses the same key, so
        // consumers tell the two apart by event name.
        params.add(new VideoTestEvent.VideoTestEventParam<>("STATE", state));
        params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
        mVideoTest.sendEvent("PLAYBACK_STATE_CHANGED", params);
    }

    @Override
    public void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int reason) {
        // playWhenReady and reason reach only the log.
        DebugLogger.log(TAG, "onPlayWhenReadyChanged() called with: eventTime = [" + eventTime + "], playWhenReady = [" + playWhenReady + "], reason = [" + reason + "]");
    }

    public void onMediaPeriodCreated(EventTime eventTime) {
        DebugLogger.log(TAG, "onMediaPeriodCreated() called with: eventTime = [" + eventTime.realtimeMs + "]");
    }

    public void onMediaPeriodReleased(EventTime eventTime) {
        DebugLogger.log(TAG, "onMediaPeriodReleased() called with: eventTime = [" + eventTime.realtimeMs + "]");
    }

    public void onReadingStarted(EventTime eventTime) {
        DebugLogger.log(TAG, "onReadingStarted() called with: eventTime = [" + eventTime.realtimeMs + "]");
    }

    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        DebugLogger.log(TAG, "onPlayerStateChanged() called with: eventTime = [" + eventTime.realtimeMs + "], playWhenReady = [" + playWhenReady + "], playbackState = [" + playbackState + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        // Only playbackState is sent. playWhenReady is logged but left out of the params.
        params.add(new VideoTestEvent.VideoTestEventParam<>("STATE", playbackState));
        params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
        mVideoTest.sendEvent("PLAYER_STATE_CHANGED", params);
    }

    @Override
    public void onLoadingChanged(EventTime eventTime, boolean isLoading) {
        DebugLogger.log(TAG, "onLoadingChanged() called with: eventTime = [" + eventTime.realtimeMs + "], isLoading = [" + isLoading + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        // IS_LOADING is sent as a boolean, followed by the event time params.
        params.add(new VideoTestEvent.VideoTestEventParam<>("IS_LOADING", isLoading));
        params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
        mVideoTest.sendEvent("LOADING_CHANGED", params);
    }

    @Override
    public void onRepeatModeChanged(EventTime eventTime, int repeatMode) {
        // Repeat and shuffle mode changes only log.
        DebugLogger.log(TAG, "onRepeatModeChanged() called with: eventTime = [" + eventTime.realtimeMs + "], repeatMode = [" + repeatMode + "]");
    }

    @Override
    public void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled) {
        DebugLogger.log(TAG, "onShuffleModeChanged() called with: eventTime = [" + eventTime.realtimeMs + "], shuffleModeEnabled = [" + shuffleModeEnabled + "]");
    }

    @Override
    public void onEvents(Player player, Events events) {
        // NOP
    }

    @Override
    public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        DebugLogger.log(TAG, "onDownstreamFormatChanged() called with: eventTime = [" + eventTime + "], mediaLoadData = [" + mediaLoadData + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        // mediaLoadData.trackFormat is expanded by formatParams first. TRACK_TYPE and the media
        // start and end times in ms follow, then the event time params.
        params.addAll(VideoTestEventSink.formatParams(mediaLoadData.trackFormat));
        params.add(new VideoTestEvent.VideoTestEventParam<>("TRACK_TYPE", mediaLoadData.trackType));
        params.add(new VideoTestEvent.VideoTestEventParam<>("MEDIA_START_TIME_MS", mediaLoadData.mediaStartTimeMs));
        params.add(new VideoTestEvent.VideoTestEventParam<>("MEDIA_END_TIME_MS", mediaLoadData.mediaEndTimeMs));
        params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
        mVideoTest.sendEvent("DOWNSTREAM_FORMAT_CHANGED", params);
    }

    /**
     * Builds the same list from the fields of MediaSourceEventListener$MediaLoadData and sends it
     * under the same DOWNSTREAM_FORMAT_CHANGED name as the overload above.
     */
    public void onDownstreamFormatChanged(EventTime eventTime, MediaSourceEventListener$MediaLoadData mediaLoadData) {
        DebugLogger.log(TAG, "onDownstreamFormatChanged() called with: eventTime = [" + eventTime + "], mediaLoadData = [" + mediaLoadData + "]");
        List<VideoTestEvent.VideoTestEventParam> params = new ArrayList<>();
        params.addAll(VideoTestEventSink.formatParams(mediaLoadData.trackFormat));
        params.add(new VideoTestEvent.VideoTestEventParam<>("TRACK_TYPE", mediaLoadData.trackType));
        params.add(new VideoTestEvent.VideoTestEventParam<>("MEDIA_START_TIME_MS", mediaLoadData.mediaStartTimeMs));
        params.add(new VideoTestEvent.VideoTestEventParam<>("MEDIA_END_TIME_MS", mediaLoadData.mediaEndTimeMs));
        params.addAll(VideoTestEventSink.eventTimeParams(eventTime));
        mVideoTest.sendEvent("DOWNSTREAM_FORMAT_CHANGED", params);
    }

    @Override
    public void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) {
        // NOP
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        DebugLogger.log(TAG, "onVideoSizeChanged() called with: eventTime = [" + eventTime.realtimeMs + "], width = [" + width + "], height = [" + height + "], unappliedRotationDegrees = [" + unappliedRotationDegrees + "], pixelWidthHeightRatio = [" + pixelWidthHeightRatio + "]");
        // Only width and height go to the sink, while unappliedRotationDegrees and
        // pixelWidthHeightRatio reach only the log. A 1920x1080 video with 90 degrees of unapplied
        // rotation is therefore still recorded as 1920 by 1080.
        mVideoTest.setVideoSize(width, height);
    }

    @Override
    public void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
        // The surface size is only logged and does not affect what setVideoSize received.
        DebugLogger.log(TAG, "onSurfaceSizeChanged() called with: eventTime = [" + eventTime.realtimeMs + "], width = [" + width + "], height = [" + height + "]");
    }

    @Override
    public void onRenderedFirstFrame(EventTime eventTime, @Nullable Surface surface) {
        DebugLogger.log(TAG, "onRenderedFirstFrame() called with: eventTime = [" + eventTime.realtimeMs + "], surface = [" + surface + "]");
        // The list from eventTimeParams goes to sendEvent directly, without being copied into a
        // new ArrayList as the other senders do. The nullable surface is only logged, where a null
        // prints as null.
        mVideoTest.sendEvent("RENDERED_FIRST_FRAME", VideoTestEventSink.eventTimeParams(eventTime));
    }

    @Override
    public void onVolumeChanged(EventTime eventTime, float volume) {
        // Volume changes only log.
        DebugLogger.log(TAG, "onVolumeChanged() called with: eventTime = [" + eventTime.realtimeMs + "], volume = [" + volume + "]");
    }
}
