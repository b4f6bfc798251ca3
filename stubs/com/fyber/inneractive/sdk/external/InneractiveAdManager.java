// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdManager (Fyber / DT Exchange SDK): keeps
// the GDPR consent it is given.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdManager {
    private static Boolean gdprConsent;

    private InneractiveAdManager() {
    }

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static Boolean getGdprConsent() {
        return gdprConsent;
    }
}
