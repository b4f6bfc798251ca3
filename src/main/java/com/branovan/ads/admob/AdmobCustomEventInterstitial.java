/*
 * Exposes one AdMob interstitial unit to the mediation layer as a custom event. loadInterstitialAd
 * reads the unit id from the server parameters and starts an asynchronous InterstitialAd.load. Its
 * InterstitialLoadCallback receives this adapter and the mediation callback, and stores the loaded
 * ad in the public interstitialAd field. showAd reads that field, so it only shows something after
 * a load has succeeded.
 */
package com.branovan.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import java.util.List;

/**
 * AdMob custom event that loads an interstitial of the AdMob unit given as the event's server
 * parameter; InterstitialLoadCallback stores it and reports to the mediation layer.
 */
public final class AdmobCustomEventInterstitial extends Adapter implements MediationInterstitialAd {
    private static final String TAG = "AdmobCustomEventInterstitial";

    /**
     * Null until the load callback stores an ad, and showAd checks this before showing.
     */
    public InterstitialAd interstitialAd;
    public MediationInterstitialAdCallback interstitialAdCallback;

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

    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration configuration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        // A missing "parameter" key makes getString return null.
        String adUnitId = configuration.getServerParameters().getString("parameter");
        log("loadInterstitialAd " + adUnitId);
        // This call returns at once, and the result arrives later on InterstitialLoadCallback.
        InterstitialAd.load(configuration.getContext(), adUnitId, new AdRequest.Builder().build(), new InterstitialLoadCallback(this, callback));
    }

    @Override
    public void showAd(Context context) {
        // Shown only from an activity and only once loaded.
        if (interstitialAd != null && context instanceof Activity) {
            // The cast holds because of the instanceof check just above.
            interstitialAd.show((Activity) context);
        } else {
            // This branch only logs, and nothing is reported to the mediation callback.
            log("showAd: no ad loaded or no activity");
        }
    }
}
