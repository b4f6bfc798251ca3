// Stand-in for com.unity3d.services.ads.operation.load.LoadOperationState (Unity Ads SDK): one load. b is
// its posted failure report as the app's holder calls it.
package com.unity3d.services.ads.operation.load;

import com.unity3d.ads.UnityAds;

public class LoadOperationState {
    private final String placementId;
    private final Listener listener;

    public LoadOperationState(String placementId, Listener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void b(LoadOperationState state, UnityAds.UnityAdsLoadError error, String message) {
        if (state != null && state.listener != null) {
            state.listener.onUnityAdsFailedToLoad(state.placementId, error, message);
        }
    }

    public interface Listener {
        void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
    }
}
