// Stand-in for Google Cast (com.google.android.gms:play-services-cast-framework), which Maven Central does not
// serve: no Cast device is ever found, so there is never a session. Only the members the app calls.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.CommonStatusCodes;
import java.util.concurrent.TimeUnit;

/** Never made (no session starts); a request on it fails as with no receiver. */
public class RemoteMediaClient {

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    public interface MediaChannelResult extends Result {
    }

    private RemoteMediaClient() {
    }

    /** Null: no media status came from a receiver. */
    public MediaStatus getMediaStatus() {
        return null;
    }

    public long getApproximateStreamPosition() {
        return 0L;
    }

    public long getStreamDuration() {
        return 0L;
    }

    public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
        return new FailedResult();
    }

    /** A request with no receiver: completed at once, failed. */
    private static final class FailedResult extends PendingResult<MediaChannelResult> {
        private final MediaChannelResult result = () -> new Status(CommonStatusCodes.API_NOT_CONNECTED);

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
