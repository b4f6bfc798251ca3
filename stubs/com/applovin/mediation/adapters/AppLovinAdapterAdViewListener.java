// Stand-in for com.applovin.mediation.adapters.AppLovinAdapterAdViewListener (AppLovin MAX adapter). a is
// the adapter's posted "ad loaded" step; it keeps the ad it is given.
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinAd;

public class AppLovinAdapterAdViewListener {
    private AppLovinAd loadedAd;

    public static void a(AppLovinAdapterAdViewListener listener, AppLovinAd ad) {
        listener.loadedAd = ad;
    }

    public AppLovinAd getLoadedAd() {
        return loadedAd;
    }
}
