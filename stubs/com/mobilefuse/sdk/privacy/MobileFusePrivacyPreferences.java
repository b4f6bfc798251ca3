// Stand-in for com.mobilefuse.sdk.privacy.MobileFusePrivacyPreferences (MobileFuse SDK).
package com.mobilefuse.sdk.privacy;

public final class MobileFusePrivacyPreferences {
    private final boolean doNotTrack;

    MobileFusePrivacyPreferences(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    public boolean isDoNotTrack() {
        return doNotTrack;
    }

    /**
     * Keeps only the do-not-track flag, unlike MobileFuse's builder, which also takes consent
     * strings.
     */
    public static final class Builder {
        private boolean doNotTrack;

        public Builder setDoNotTrack(boolean doNotTrack) {
            this.doNotTrack = doNotTrack;
            return this;
        }

        public MobileFusePrivacyPreferences build() {
            return new MobileFusePrivacyPreferences(doNotTrack);
        }
    }
}
