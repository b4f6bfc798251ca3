// Stand-in for com.google.android.gms.ads.mediation.MediationAdCallback (Google Mobile Ads SDK).
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();
}
