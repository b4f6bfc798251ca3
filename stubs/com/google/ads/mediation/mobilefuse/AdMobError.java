// Stand-in for com.google.ads.mediation.mobilefuse.AdMobError (MobileFuse adapter for Google Mobile Ads):
// an adapter error in the adapter's domain.
package com.google.ads.mediation.mobilefuse;

import com.google.android.gms.ads.AdError;

public final class AdMobError extends AdError {
    public static final String DOMAIN = "com.google.ads.mediation.mobilefuse";

    public AdMobError(int code, String message) {
        super(code, message, DOMAIN);
    }
}
