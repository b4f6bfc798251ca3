// Stand-in for com.criteo.publisher.advancednative.CriteoNativeLoader (Criteo Publisher SDK): loads
// native ads. Loads never fill: the listener hears onAdFailedToReceive with the no-fill code. a is the
// loader's posted delivery as the app's holder calls it.
package com.criteo.publisher.advancednative;

import android.os.Handler;
import android.os.Looper;

public class CriteoNativeLoader {
    public static final int ERROR_CODE_NO_FILL = 3;
    private final CriteoNativeAdListener listener;

    public CriteoNativeLoader(CriteoNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> a(this, null));
    }

    /** Delivers a load's outcome: the ad, or no fill when there is none. */
    public static void a(CriteoNativeLoader loader, CriteoNativeAd ad) {
        if (ad == null) {
            loader.listener.onAdFailedToReceive(ERROR_CODE_NO_FILL);
        } else {
            loader.listener.onAdReceived(ad);
        }
    }
}
