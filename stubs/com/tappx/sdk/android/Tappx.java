// Stand-in for com.tappx.sdk.android.Tappx (Tappx SDK): the app uses its privacy manager.
package com.tappx.sdk.android;

import android.content.Context;

public final class Tappx {
    private static TappxPrivacyManager privacyManager;

    private Tappx() {
    }

    public static synchronized TappxPrivacyManager getPrivacyManager(Context context) {
        if (privacyManager == null) {
            privacyManager = new TappxPrivacyManager();
        }
        return privacyManager;
    }
}
