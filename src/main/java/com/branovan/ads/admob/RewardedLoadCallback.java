/*
 * Handles the outcome of an AdMob rewarded ad load for an AdmobCustomEventRewarded. Success stores
 * the RewardedAd and the MediationRewardedAdCallback returned by onSuccess; failure clears the ad
 * and passes the error to onFailure.
 */
package com.branovan.ads.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdmobCustomEventRewarded rewarded;
    public final MediationAdLoadCallback loadCallback;

    public RewardedLoadCallback(AdmobCustomEventRewarded rewarded, MediationAdLoadCallback loadCallback) {
        this.rewarded = rewarded;
        this.loadCallback = loadCallback;
    }

    @Override // com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
    public final void onAdLoaded(RewardedAd rewardedAd) {
        AdmobCustomEventRewarded.log("Ad was loaded.");
        this.rewarded.rewardedAd = rewardedAd;
        // The cast requires onSuccess to return a MediationRewardedAdCallback, and the field is
        // shared with RewardedInterstitialLoadCallback.
        this.rewarded.rewardedAdCallback = (MediationRewardedAdCallback) this.loadCallback.onSuccess(this.rewarded);
    }

    @Override // com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdmobCustomEventRewarded.log("onAdFailedToLoad : " + loadAdError.toString());
        // Only rewardedAd is cleared here; rewardedInterstitialAd and rewardedAdCallback are left
        // as they were.
        this.rewarded.rewardedAd = null;
        this.loadCallback.onFailure(loadAdError);
    }
}
