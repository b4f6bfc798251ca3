// Stand-in for com.iab.omid.library.tappx.Omid (IAB Open Measurement SDK, Tappx build): its activation
// state. No ad is shown here, so activation only records itself.
package com.iab.omid.library.tappx;

import android.content.Context;

public final class Omid {
    private static volatile boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
