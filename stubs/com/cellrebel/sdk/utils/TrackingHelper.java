// Stand-in for the CellRebel SDK's TrackingHelper (com.cellrebel.sdk.utils, not served by any
// registry): c() tells the kind of network the device is on; H() counts the tracking runs started.
package com.cellrebel.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.cellrebel.sdk.database.ConnectionType;

public class TrackingHelper {
    private static final TrackingHelper INSTANCE = new TrackingHelper();

    /** Tracking runs started with H(). */
    public int started;

    public static TrackingHelper e() {
        return INSTANCE;
    }

    public ConnectionType c(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities =
                manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return ConnectionType.NONE;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return ConnectionType.WIFI;
        }
        return ConnectionType.MOBILE;
    }

    public synchronized void H(Context context) {
        started++;
    }
}
