// Stand-in for the Speedchecker SDK's entry point SpeedcheckerSDK (com.speedchecker.android.sdk, not
// served by any registry): it keeps the location handed to it for later measurements.
package com.speedchecker.android.sdk;

import android.content.Context;
import android.location.Location;

public final class SpeedcheckerSDK {
    /** The last location handed in, or null. */
    public static volatile Location lastLocation;

    private SpeedcheckerSDK() {
    }

    public static void a(Context context, Location location) {
        lastLocation = location;
    }
}
