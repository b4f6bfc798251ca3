// Stand-in for com.mobilefuse.sdk.MobileFuseSettings (MobileFuse SDK).
package com.mobilefuse.sdk;

public final class MobileFuseSettings {
    private static boolean testMode;

    private MobileFuseSettings() {
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }
}
