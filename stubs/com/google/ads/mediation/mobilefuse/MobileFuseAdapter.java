// Stand-in for com.google.ads.mediation.mobilefuse.MobileFuseAdapter (MobileFuse adapter for Google Mobile
// Ads). Its banners never fill: each load reports a no-fill AdMobError.
package com.google.ads.mediation.mobilefuse;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.mobilefuse.sdk.MobileFuseBannerAd;

public class MobileFuseAdapter {
    public void loadMobileFuseBannerAd(String placementId, MobileFuseBannerAd.AdSize adSize,
            MediationBannerAdConfiguration configuration,
            MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        callback.onFailure(new AdMobError(3, "MobileFuse banner ad failed to load: no fill"));
    }
}
