// Stand-in for com.mobilefuse.sdk.MobileFuse (MobileFuse SDK): keeps the privacy preferences it is given.
// a is its posted init report as the app's holder calls it: MobileFuse serves no ads here, so init fails.
package com.mobilefuse.sdk;

import com.mobilefuse.sdk.privacy.MobileFusePrivacyPreferences;

public final class MobileFuse {
    private static MobileFusePrivacyPreferences privacyPreferences;

    private MobileFuse() {
    }

    public static void setPrivacyPreferences(MobileFusePrivacyPreferences preferences) {
        privacyPreferences = preferences;
    }

    public static MobileFusePrivacyPreferences getPrivacyPreferences() {
        return privacyPreferences;
    }

    public static void a(SdkInitListener listener) {
        if (listener != null) {
            listener.onInitError();
        }
    }
}
