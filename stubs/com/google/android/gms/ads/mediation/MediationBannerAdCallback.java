// Stand-in for com.google.android.gms.ads.mediation.MediationBannerAdCallback (Google Mobile Ads SDK).
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback extends MediationAdCallback {
    void onAdLeftApplication();
}
