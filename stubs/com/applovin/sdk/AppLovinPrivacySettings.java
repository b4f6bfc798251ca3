// Stand-in for com.applovin.sdk.AppLovinPrivacySettings (AppLovin SDK): keeps the user's consent.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static Boolean hasUserConsent;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }

    public static boolean hasUserConsent(Context context) {
        return hasUserConsent != null && hasUserConsent;
    }

    public static boolean isUserConsentSet(Context context) {
        return hasUserConsent != null;
    }
}
