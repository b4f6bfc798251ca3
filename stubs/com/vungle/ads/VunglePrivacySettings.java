// Stand-in for com.vungle.ads.VunglePrivacySettings (Vungle/Liftoff SDK): keeps the GDPR status it is given.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private static Boolean gdprOptIn;
    private static String gdprMessageVersion;

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprOptIn = optIn;
        gdprMessageVersion = consentMessageVersion;
    }

    public static Boolean getGDPRStatus() {
        return gdprOptIn;
    }

    public static String getGDPRMessageVersion() {
        return gdprMessageVersion;
    }
}
