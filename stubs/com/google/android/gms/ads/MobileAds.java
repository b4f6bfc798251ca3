// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK): there is no SDK to start, and
// every load of this stand-in reports no fill whether or not it was initialised.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Nothing to initialise in the stand-in.
    }
}
