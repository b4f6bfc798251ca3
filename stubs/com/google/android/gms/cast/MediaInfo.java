// Stand-in for Google Cast (com.google.android.gms:play-services-cast-framework), which Maven Central does not
// serve: one stand-in device, whose route the media-route button selects; the session started on it keeps
// what it is told to play. Only the members the app calls.
package com.google.android.gms.cast;

/** What a device is told to load: the content's address, type, stream type and metadata. */
public class MediaInfo {
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    private final String contentType;
    private final int streamType;
    private final MediaMetadata metadata;

    private MediaInfo(String contentId, String contentType, int streamType, MediaMetadata metadata) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.streamType = streamType;
        this.metadata = metadata;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    /** A live stream has no duration (-1). */
    public long getStreamDuration() {
        return streamType == STREAM_TYPE_LIVE ? -1L : 0L;
    }

    public static class Builder {
        private final String contentId;
        private String contentType;
        private int streamType;
        private MediaMetadata metadata;

        public Builder(String contentId) {
            this.contentId = contentId;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(contentId, contentType, streamType, metadata);
        }
    }
}
