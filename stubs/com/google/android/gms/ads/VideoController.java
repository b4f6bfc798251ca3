// Stand-in for com.google.android.gms.ads.VideoController (Google Mobile Ads SDK).
package com.google.android.gms.ads;

public final class VideoController {
    private final boolean hasVideoContent;

    public VideoController(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    /**
     * Returns the flag fixed at construction, whereas the SDK reports whether the current ad has
     * video content.
     */
    public boolean hasVideoContent() {
        return hasVideoContent;
    }
}
