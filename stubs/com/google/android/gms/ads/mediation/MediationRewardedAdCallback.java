// Stand-in for com.google.android.gms.ads.mediation.MediationRewardedAdCallback (Google Mobile Ads SDK).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationRewardedAdCallback extends MediationAdCallback {
    void onAdFailedToShow(AdError error);

    void onVideoStart();

    void onVideoComplete();
}
