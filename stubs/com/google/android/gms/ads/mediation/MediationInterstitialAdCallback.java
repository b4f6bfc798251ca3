// Stand-in for com.google.android.gms.ads.mediation.MediationInterstitialAdCallback (Google Mobile Ads SDK).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationInterstitialAdCallback extends MediationAdCallback {
    void onAdFailedToShow(AdError error);

    void onAdLeftApplication();
}
