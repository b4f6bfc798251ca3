/*
 * Receives the result of an AdMob interstitial load and passes it to the mediation layer for an
 * AdmobCustomEventInterstitial. Success stores the loaded ad and the
 * MediationInterstitialAdCallback returned by onSuccess on that object; failure clears the ad and
 * forwards the error.
 */
package com.branovan.ads.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdmobCustomEventInterstitial interstitial;
    public final MediationAdLoadCallback loadCallback;

    public InterstitialLoadCallback(AdmobCustomEventInterstitial interstitial, MediationAdLoadCallback loadCallback) {
        this.interstitial = interstitial;
        this.loadCallback = loadCallback;
    }

    @Override // com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        AdmobCustomEventInterstitial.log("Ad was loaded.");
        this.interstitial.interstitialAd = interstitialAd;
        // The returned callback is cast, so onSuccess must yield a MediationInterstitialAdCallback
        // or a ClassCastException follows.
        this.interstitial.interstitialAdCallback = (MediationInterstitialAdCallback) this.loadCallback.onSuccess(this.interstitial);
    }

    @Override // com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdmobCustomEventInterstitial.log("onAdFailedToLoad : " + loadAdError.toString());
        // Clearing the field stops an ad from an earlier successful load from remaining after this
        // load fails.
        this.interstitial.interstitialAd = null;
        this.loadCallback.onFailure(loadAdError);
    }
}
