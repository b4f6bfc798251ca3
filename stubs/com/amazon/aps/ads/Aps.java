// Stand-in for com.amazon.aps.ads.Aps (Amazon APS SDK). The members b and c are the SDK's own posted
// callbacks as the app's merged callback holder calls them.
package com.amazon.aps.ads;

import android.content.Context;
import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.ads.model.ApsInitConfig;
import com.amazon.aps.ads.model.ApsInitializationStatus;
import com.amazon.device.ads.AdRegistration;

public final class Aps {
    private Aps() {
    }

    /** Init finished: hands the status on to the app's listener. */
    public static void b(ApsInitConfig config, ApsInitializationListener listener, ApsInitializationStatus status) {
        if (listener != null) {
            listener.onInitializationCompleted(status);
        }
    }

    /** Background step of init: registers the app key and returns the registration. */
    public static Object c(Context context, String appKey) {
        return AdRegistration.getInstance(appKey, context);
    }
}
