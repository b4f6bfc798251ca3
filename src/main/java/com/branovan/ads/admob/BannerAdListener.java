/*
 * Relays load, impression, open and failure events from an AdMob AdView to the mediation layer for
 * an AdmobCustomEventBanner. On load it gives the view to the banner and keeps the
 * MediationBannerAdCallback that onSuccess returns. Impression and open events go out only through
 * that stored callback, so they are dropped until a load has succeeded. A failed load goes
 * straight to onFailure.
 */
package com.branovan.ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;

public final class BannerAdListener extends AdListener {
    public final AdmobCustomEventBanner banner;
    public final AdView adView;
    public final MediationAdLoadCallback loadCallback;

    public BannerAdListener(AdmobCustomEventBanner banner, AdView adView, MediationAdLoadCallback loadCallback) {
        this.banner = banner;
        this.adView = adView;
        this.loadCallback = loadCallback;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        AdmobCustomEventBanner.log("onAdLoaded");
        this.banner.adView = this.adView;
        // The cast requires onSuccess to return a MediationBannerAdCallback; any other type throws
        // ClassCastException and leaves the callback unset.
        this.banner.bannerAdCallback = (MediationBannerAdCallback) this.loadCallback.onSuccess(this.banner);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdImpression() {
        AdmobCustomEventBanner.log("onAdImpression");
        MediationAdCallback mediationBannerAdCallback = this.banner.bannerAdCallback;
        // This stays null until onAdLoaded has run, so an impression that comes before success is
        // not reported.
        if (mediationBannerAdCallback != null) {
            mediationBannerAdCallback.reportAdImpression();
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdmobCustomEventBanner.log("onAdFailedToLoad : " + loadAdError.toString());
        this.loadCallback.onFailure(loadAdError);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdOpened() {
        AdmobCustomEventBanner.log("onAdOpened");
        MediationAdCallback mediationBannerAdCallback = this.banner.bannerAdCallback;
        if (mediationBannerAdCallback != null) {
            mediationBannerAdCallback.onAdOpened();
        }
    }
}
