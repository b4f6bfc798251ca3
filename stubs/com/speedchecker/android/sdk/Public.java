// Stand-in for the Speedchecker SDK's Public (com.speedchecker.android.sdk, not served by any
// registry): holder of its public helpers; EDebug is its debug log.
package com.speedchecker.android.sdk;

import android.util.Log;

public final class Public {
    private Public() {
    }

    public static final class EDebug {
        private EDebug() {
        }

        /** Writes a line to the debug log. */
        public static void l(String message) {
            Log.d("SpeedcheckerSDK", String.valueOf(message));
        }
    }
}
