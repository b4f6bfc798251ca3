// Stand-in for Google Cast (com.google.android.gms:play-services-cast-framework), which Maven Central does not
// serve: one stand-in device, whose route the media-route button selects; the session started on it keeps
// what it is told to play. Only the members the app calls.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in device's player: it keeps the media it is told to load, plays, pauses, seeks and
 * stops it, and reports each change as its status to the registered callbacks, as a device does.
 */
public class RemoteMediaClient {

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    public interface MediaChannelResult extends Result {
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private MediaInfo mediaInfo;
    private MediaStatus mediaStatus;
    private long position;
    private long playingSince;

    public RemoteMediaClient() {
    }

    public synchronized void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public synchronized void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** Null until media is loaded. */
    public synchronized MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    /** The media last loaded, or null. */
    public synchronized MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public synchronized long getApproximateStreamPosition() {
        return isPlaying() ? position + System.currentTimeMillis() - playingSince : position;
    }

    /** The loaded media's duration; a live stream has none (-1). */
    public synchronized long getStreamDuration() {
        return mediaInfo == null ? 0L : mediaInfo.getStreamDuration();
    }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, MediaLoadOptions options) {
        synchronized (this) {
            this.mediaInfo = mediaInfo;
            position = Math.max(options.getPlayPosition(), 0L);
            setState(options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE);
        }
        return report(CommonStatusCodes.SUCCESS);
    }

    public PendingResult<MediaChannelResult> play() {
        return change(MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE);
    }

    public PendingResult<MediaChannelResult> pause() {
        return change(MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE);
    }

    public PendingResult<MediaChannelResult> stop() {
        return change(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_INTERRUPTED);
    }

    public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
        synchronized (this) {
            if (mediaInfo == null) {
                return new DoneResult(CommonStatusCodes.ERROR);
            }
            position = options.getPosition();
            playingSince = System.currentTimeMillis();
        }
        return report(CommonStatusCodes.SUCCESS);
    }

    /** Play, pause and stop need loaded media; without it the request fails and nothing changes. */
    private PendingResult<MediaChannelResult> change(int playerState, int idleReason) {
        synchronized (this) {
            if (mediaInfo == null) {
                return new DoneResult(CommonStatusCodes.ERROR);
            }
            position = getApproximateStreamPosition();
            setState(playerState, idleReason);
        }
        return report(CommonStatusCodes.SUCCESS);
    }

    private void setState(int playerState, int idleReason) {
        mediaStatus = new MediaStatus(playerState, idleReason);
        playingSince = System.currentTimeMillis();
    }

    private boolean isPlaying() {
        return mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    /** Tells the callbacks of the new status, then answers the request. */
    private PendingResult<MediaChannelResult> report(int statusCode) {
        List<Callback> current;
        synchronized (this) {
            current = new ArrayList<>(callbacks);
        }
        for (Callback callback : current) {
            callback.onStatusUpdated();
        }
        return new DoneResult(statusCode);
    }

    /** A request the device has answered: completed at once with its status. */
    private static final class DoneResult extends PendingResult<MediaChannelResult> {
        private final MediaChannelResult result;

        DoneResult(int statusCode) {
            result = () -> new Status(statusCode);
        }

        @Override
        public MediaChannelResult await() {
            return result;
        }

        @Override
        public MediaChannelResult await(long time, TimeUnit unit) {
            return result;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback) {
            callback.onResult(result);
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback, long time, TimeUnit unit) {
            callback.onResult(result);
        }
    }
}
