/*
 * Maps a quality string and a stream type to a quality key at construction, then resolves a source
 * identifier into URLs looked up by that key. Video-only qualities also set an audio fallback key,
 * so resolution returns a paired video and audio source. Every other choice returns a single URL.
 * An empty identifier, or any URL that fails the validity check, gives an empty result.
 */
package com.cyleren;

import android.text.TextUtils;

import java.util.HashMap;

public abstract class VideoSourceResolver extends com.criteo.publisher.d {

    public final VideoQuality quality;
    public VideoQuality fallbackQuality;
    public final com.google.android.exoplayer2.mediacodec.r factory;

    public VideoSourceResolver(com.google.android.exoplayer2.source.hls.playlist.d thread, NetworkTaskHolder networkTaskHolder, String qualityString, StreamType streamType, com.google.android.exoplayer2.mediacodec.r factory, com.cyleren.Logger2 logger) {
        super(thread, networkTaskHolder, logger, 2);
        this.factory = factory;
        // Null or empty strings default to the combined 720p stream with no audio fallback.
        if (TextUtils.isEmpty(qualityString)) {
            this.quality = VideoQuality.HD720_AUDIOVIDEO_MP4;
            return;
        }
        // The stream type is checked before the string, and HLS is tested before DASH. The
        // substring tests are case-sensitive, so "LIVE_ADAPTIVE" becomes LIVE.
        if (StreamType.HLS == streamType || qualityString.contains("LIVE")) {
            this.quality = VideoQuality.LIVE;
            return;
        }
        if (StreamType.DASH == streamType || qualityString.contains("ADAPTIVE")) {
            this.quality = VideoQuality.ADAPTIVE;
            return;
        }
        // Plain "SD"/"HD" select a combined audio-video stream and need no separate audio track
        switch (qualityString) {
        case "SD":
            this.quality = VideoQuality.SD360_AUDIOVIDEO_MP4;
            return;
        case "HD":
            this.quality = VideoQuality.HD720_AUDIOVIDEO_MP4;
            return;
        default:
            break;
        }
        // Unrecognised strings reach the default branch and get 720p video-only, so "HD_999"
        // becomes HD720_VIDEO_MP4 with an audio fallback.
        switch (qualityString) {
        case "SD_144":
            this.quality = VideoQuality.SD144_VIDEO_MP4;
            break;
        case "SD_240":
            this.quality = VideoQuality.SD240_VIDEO_MP4;
            break;
        case "SD_360":
            this.quality = VideoQuality.SD360_VIDEO_MP4;
            break;
        case "SD_480":
            this.quality = VideoQuality.SD480_VIDEO_MP4;
            break;
        case "HD_720":
        default:
            this.quality = VideoQuality.HD720_VIDEO_MP4;
            break;
        case "HD_1080":
            this.quality = VideoQuality.HD1080_VIDEO_MP4;
            break;
        case "HD_1440":
            this.quality = VideoQuality.HD1440_VIDEO_MP4;
            break;
        case "HD_2160":
            this.quality = VideoQuality.HD4K_VIDEO_WEBM;
            break;
        case "HD_4320":
            this.quality = VideoQuality.HD8K_VIDEO_WEBM;
            break;
        }
        // Only the video-only branch reaches this line, so every early return leaves
        // fallbackQuality null.
        this.fallbackQuality = VideoQuality.AUDIO_MP4;
    }

    @Override
    public MediaSource b(String sourceIdentifier) {
        // A null or empty identifier skips the lookup entirely.
        if (TextUtils.isEmpty(sourceIdentifier)) {
            return new EmptyResult();
        }
        return this.resolve(sourceIdentifier);
    }

    public final MediaSource resolve(String sourceIdentifier) {
        // Both keys are read from the returned map, and a key missing from the map yields a null
        // URL that is passed to the check.
        HashMap resolved = this.factory.l(sourceIdentifier);
        String primaryUrl = (String) resolved.get(this.quality.getKey());
        if (!Logger2.isValid(((com.cyleren.Logger2) this.f_3).check(primaryUrl))) {
            return new EmptyResult();
        }
        // "HD" has no fallback and returns one source. "SD_480" also needs the AUDIO_MP4 URL and
        // returns the pair, or an empty result if either URL fails the check.
        if (this.fallbackQuality == null) {
            return new MediaSource(primaryUrl);
        }
        String fallbackUrl = (String) resolved.get(this.fallbackQuality.getKey());
        if (!Logger2.isValid(((com.cyleren.Logger2) this.f_3).check(fallbackUrl))) {
            return new EmptyResult();
        }
        return new PairedSource(primaryUrl, fallbackUrl);
    }
}
