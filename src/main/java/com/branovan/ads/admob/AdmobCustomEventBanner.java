/*
 * Exposes one AdMob banner unit to the mediation layer as a custom event. loadBannerAd reads the
 * unit id from the event's server parameters, then builds and loads an AdView. BannerAdListener
 * handles the outcome and receives this adapter, the view and the mediation callback. initialize
 * and the version methods answer at once, and getView returns the adView field.
 */
package com.branovan.ads.admob;

import android.content.Context;
import android.util.Log;
import android.view.View;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import java.util.List;

/**
 * AdMob custom event that loads a banner of the AdMob unit given as the event's server parameter
 * and hands it to the mediation layer through BannerAdListener.
 */
public final class AdmobCustomEventBanner extends Adapter implements MediationBannerAd {
    private static final String TAG = "AdmobCustomEventBanner";

    public AdView adView;
    public MediationBannerAdCallback bannerAdCallback;

    /**
     * Writes a debug line under the class tag, used to trace each load with its unit id.
     */
    public static void log(String message) {
        Log.d(TAG, message);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> configurations) {
        // Success is reported at once, and the configurations are not read, because each load
        // carries its own unit id.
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
    public void loadBannerAd(MediationBannerAdConfiguration configuration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        // Bundle.getString returns null when the "parameter" key is absent.
        String adUnitId = configuration.getServerParameters().getString("parameter");
        log("loadBannerAd " + adUnitId);
        AdView view = new AdView(configuration.getContext());
        view.setAdSize(configuration.getAdSize());
        view.setAdUnitId(adUnitId);
        // The listener is attached before loadAd so that the load's result reaches it.
        view.setAdListener(new BannerAdListener(this, view, callback));
        view.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View getView() {
        // loadBannerAd never assigns adView, so this returns null until the field is set from
        // outside this class.
        return adView;
    }
}
