// Stand-in for com.ironsource.mediationsdk.logger.IronLog (ironSource SDK): its tagged log levels.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API, CALLBACK, ADAPTER_API, ADAPTER_CALLBACK, NETWORK, INTERNAL, NATIVE, EVENT;

    public void verbose(String message) {
        Log.v("ironSource", name() + ": " + message);
    }

    public void info(String message) {
        Log.i("ironSource", name() + ": " + message);
    }

    public void error(String message) {
        Log.e("ironSource", name() + ": " + message);
    }
}
