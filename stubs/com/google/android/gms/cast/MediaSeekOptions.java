// Stand-in for Google Cast (com.google.android.gms:play-services-cast-framework), which Maven Central does not
// serve: one stand-in device, whose route the media-route button selects; the session started on it keeps
// what it is told to play. Only the members the app calls.
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaSeekOptions {
    private final long position;
    private final int resumeState;
    private final JSONObject customData;

    private MediaSeekOptions(long position, int resumeState, JSONObject customData) {
        this.position = position;
        this.resumeState = resumeState;
        this.customData = customData;
    }

    public long getPosition() {
        return position;
    }

    public static class Builder {
        private long position;
        private int resumeState;
        private JSONObject customData;

        public Builder setPosition(long position) {
            this.position = position;
            return this;
        }

        public Builder setResumeState(int resumeState) {
            this.resumeState = resumeState;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            this.customData = customData;
            return this;
        }

        public MediaSeekOptions build() {
            return new MediaSeekOptions(position, resumeState, customData);
        }
    }
}
