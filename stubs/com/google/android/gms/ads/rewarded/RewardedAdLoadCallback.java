// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (Google Mobile Ads SDK).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    /** The SDK's untyped entry (its generic callback's erasure); hands the ad to the typed one. */
    public void onAdLoaded(Object ad) {
        onAdLoaded((RewardedAd) ad);
    }

    public void onAdLoaded(RewardedAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
