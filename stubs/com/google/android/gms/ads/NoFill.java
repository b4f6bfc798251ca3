// Part of the Google Mobile Ads stand-in (not an SDK class): every load of this stand-in ends on the
// main thread, as the SDK's callbacks do, with a no-fill error.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    public static LoadAdError error() {
        return LoadAdError.noFill();
    }

    /** Posts the report of a no-fill load to the main thread. */
    public static void report(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
