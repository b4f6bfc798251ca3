/*
 * Handles the outcome of an AdMob rewarded interstitial load for an AdmobCustomEventRewarded. It
 * stores the ad and the MediationRewardedAdCallback from onSuccess, or clears the ad and reports
 * the error.
 */
package com.branovan.ads.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final AdmobCustomEventRewarded rewarded;
    public final MediationAdLoadCallback loadCallback;

    public RewardedInterstitialLoadCallback(AdmobCustomEventRewarded rewarded, MediationAdLoadCallback loadCallback) {
        this.rewarded = rewarded;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        AdmobCustomEventRewarded.log("Ad was loaded.");
        this.rewarded.rewardedInterstitialAd = rewardedInterstitialAd;
        // This writes the same rewardedAdCallback field that RewardedLoadCallback sets, so
        // whichever load succeeds last owns it.
        this.rewarded.rewardedAdCallback = (MediationRewardedAdCallback) this.loadCallback.onSuccess(this.rewarded);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdmobCustomEventRewarded.log("onAdFailedToLoad : " + loadAdError.toString());
        // Only rewardedInterstitialAd is cleared; rewardedAd and rewardedAdCallback keep any
        // earlier values.
        this.rewarded.rewardedInterstitialAd = null;
        this.loadCallback.onFailure(loadAdError);
    }
}
