/*
 * Exposes one AdMob unit to the mediation layer as a custom event for either rewarded or rewarded
 * interstitial ads. Both load methods read the unit id from the server parameters in the same way,
 * then start an asynchronous load of their own ad type. The load callbacks receive this adapter
 * and the mediation callback, and store the loaded ad in the matching public field.
 */
package com.branovan.ads.admob;

import android.content.Context;
import android.util.Log;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import java.util.List;

/**
 * AdMob custom event that loads a rewarded or rewarded interstitial ad of the AdMob unit given as
 * the event's server parameter; the load callbacks store the ad and report to the mediation layer.
 */
public final class AdmobCustomEventRewarded extends Adapter {
    private static final String TAG = "AdmobCustomEventRewarded";

    /**
     * RewardedLoadCallback fills this field, and RewardedInterstitialLoadCallback fills the field
     * below it.
     */
    public RewardedAd rewardedAd;
    public RewardedInterstitialAd rewardedInterstitialAd;
    public MediationRewardedAdCallback rewardedAdCallback;

    public static void log(String message) {
        Log.d(TAG, message);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> configurations) {
        // Success is reported at once without reading the configurations.
        callback.onInitializationSucceeded();
    }

    @Override
    public VersionInfo getVersionInfo() {
        // Both version methods report 1.0.7.
        return new VersionInfo(1, 0, 7);
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(1, 0, 7);
    }

    public void loadRewardedAd(MediationAdConfiguration configuration, MediationAdLoadCallback callback) {
        // getString returns null if the "parameter" key is missing.
        String adUnitId = configuration.getServerParameters().getString("parameter");
        log("loadRewardedAd " + adUnitId);
        // The load is asynchronous, and RewardedLoadCallback gets the result along with this
        // adapter.
        RewardedAd.load(configuration.getContext(), adUnitId, new AdRequest.Builder().build(), new RewardedLoadCallback(this, callback));
    }

    public void loadRewardedInterstitialAd(MediationAdConfiguration configuration, MediationAdLoadCallback callback) {
        String adUnitId = configuration.getServerParameters().getString("parameter");
        log("loadRewardedInterstitialAd " + adUnitId);
        // Same flow as loadRewardedAd, differing only in the ad type requested and the callback
        // class that receives it.
        RewardedInterstitialAd.load(configuration.getContext(), adUnitId, new AdRequest.Builder().build(), new RewardedInterstitialLoadCallback(this, callback));
    }
}
