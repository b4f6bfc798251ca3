// Stand-in for com.mibefen.sdk.engine.MibeFen (MibeFen ad-verification SDK, not served by any registry).
// It verifies nothing: every ad passes unchanged, an interstitial's load callback is handed back as it is,
// and no ad is ever blocked.
package com.mibefen.sdk.engine;

import android.content.Context;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import java.util.Collections;

public final class MibeFen {
    private MibeFen() {
    }

    /** Starts the SDK with the app's key; there is nothing to start here. */
    public static void initialize(Context context, String appKey) {
    }

    public static void addBannerView(AdSdk sdk, AdView adView, Object listener) {
    }

    public static void removeBannerView(AdView adView) {
    }

    /** The callback that the load's results go through: the app's own, unchanged. */
    public static InterstitialAdLoadCallback addInterstitial(AdSdk sdk, AHAdMobInterstitialAd ad,
            InterstitialAdLoadCallback callback, Object listener) {
        return callback;
    }

    public static AdResult getInterstitialResult(AHAdMobInterstitialAd ad) {
        return new AdResult(AdStateResult.VERIFIED, Collections.emptyList());
    }
}
