// Stand-in for com.unity3d.services.ads.operation.show.ShowOperationState (Unity Ads SDK): one show. b
// (show started) and d (show complete) are its posted reports as the app's holder calls them.
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds;

public class ShowOperationState {
    private final Listener listener;

    public ShowOperationState(Listener listener) {
        this.listener = listener;
    }

    public static void b(ShowOperationState state, String placementId) {
        if (state != null && state.listener != null) {
            state.listener.onUnityAdsShowStart(placementId);
        }
    }

    public static void d(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completionState) {
        if (state != null && state.listener != null) {
            state.listener.onUnityAdsShowComplete(completionState);
        }
    }

    public interface Listener {
        void onUnityAdsShowStart(String placementId);

        void onUnityAdsShowComplete(UnityAds.UnityAdsShowCompletionState state);
    }
}
