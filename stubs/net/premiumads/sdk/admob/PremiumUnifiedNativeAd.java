// Stand-in for net.premiumads.sdk.admob.PremiumUnifiedNativeAd (PremiumAds adapter for Google Mobile Ads):
// its native ads. a is its posted "native ad loaded" step; it keeps the ad.
package net.premiumads.sdk.admob;

import com.google.android.gms.ads.nativead.NativeAd;

public class PremiumUnifiedNativeAd {
    private static NativeAd lastLoaded;

    public static void a(NativeAd nativeAd) {
        lastLoaded = nativeAd;
    }

    public static NativeAd getLastLoaded() {
        return lastLoaded;
    }
}
