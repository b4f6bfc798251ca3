// Stand-in for com.unity3d.services.core.properties.SdkProperties (Unity Ads SDK). a is its posted
// init-failure report as the app's holder calls it.
package com.unity3d.services.core.properties;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class SdkProperties {
    private SdkProperties() {
    }

    public static void a(IUnityAdsInitializationListener listener, UnityAds.UnityAdsInitializationError error, String message) {
        if (listener != null) {
            listener.onInitializationFailed(error, message);
        }
    }
}
