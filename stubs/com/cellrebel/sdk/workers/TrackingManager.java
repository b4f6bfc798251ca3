// Stand-in for the CellRebel SDK's TrackingManager (com.cellrebel.sdk.workers, not served by any
// registry): the SDK's shared tracking state: the current settings (a), the run state (d), g once
// tracking has been set going, and c(), which counts the tracking starts asked for.
package com.cellrebel.sdk.workers;

import com.cellrebel.sdk.networking.beans.response.Settings;

public final class TrackingManager {
    public static volatile Settings a;
    public static volatile MetaHelp d;
    public static volatile boolean g;
    /** Tracking starts asked for with c(). */
    public static int starts;

    /** Told when an authorization attempt ends. */
    public interface OnCompleteListener {
        void onComplete(boolean success);
    }

    private TrackingManager() {
    }

    public static synchronized void c() {
        starts++;
    }
}
