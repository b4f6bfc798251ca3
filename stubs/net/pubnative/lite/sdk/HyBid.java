// Stand-in for net.pubnative.lite.sdk.HyBid (PubNative HyBid SDK): init and settings. It keeps what it
// is told; no ads are served. c is its posted re-init after a database reset.
package net.pubnative.lite.sdk;

import android.app.Application;
import net.pubnative.lite.sdk.consent.UserDataManager;
import net.pubnative.lite.sdk.vpaid.enums.AudioState;

public final class HyBid {
    private static String appToken;
    private static Application application;
    private static boolean initialized;
    private static boolean locationUpdatesEnabled = true;
    private static AudioState videoAudioStatus = AudioState.ON;
    private static final UserDataManager userDataManager = new UserDataManager();

    private HyBid() {
    }

    /**
     * Only stores the token and application and marks init done at once, while HyBid's own init
     * sets up its services.
     */
    public static void initialize(String appToken, Application application) {
        HyBid.appToken = appToken;
        HyBid.application = application;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Only stored here and read by nothing, whereas HyBid uses it to turn its location updates on
     * or off.
     */
    public static void setLocationUpdatesEnabled(boolean enabled) {
        locationUpdatesEnabled = enabled;
    }

    public static void setVideoAudioStatus(AudioState status) {
        videoAudioStatus = status;
    }

    public static AudioState getVideoAudioStatus() {
        return videoAudioStatus;
    }

    public static UserDataManager getUserDataManager() {
        return userDataManager;
    }

    public static void c(Application application) {
        if (appToken != null) {
            initialize(appToken, application);
        }
    }
}
