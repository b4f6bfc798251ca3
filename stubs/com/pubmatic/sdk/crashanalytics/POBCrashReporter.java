// Stand-in for com.pubmatic.sdk.crashanalytics.POBCrashReporter (PubMatic OpenWrap SDK): sends the SDK's
// crash reports. b is its posted handling of the upload's answer; it logs the status.
package com.pubmatic.sdk.crashanalytics;

import android.util.Log;
import com.pubmatic.sdk.common.network.POBNetworkResult;

public final class POBCrashReporter {
    private POBCrashReporter() {
    }

    public static void b(POBNetworkResult result) {
        Log.d("POBCrashReporter", "Crash report sent, status " + (result == null ? "none" : result.getStatusCode()));
    }
}
