// Stand-in for com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
// (Google Mobile Ads SDK).
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedInterstitialAdLoadCallback {
    /** The SDK's untyped entry (its generic callback's erasure); hands the ad to the typed one. */
    public void onAdLoaded(Object ad) {
        onAdLoaded((RewardedInterstitialAd) ad);
    }

    public void onAdLoaded(RewardedInterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
