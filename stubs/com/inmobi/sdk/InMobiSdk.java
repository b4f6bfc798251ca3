// Stand-in for com.inmobi.sdk.InMobiSdk (InMobi SDK): init and GDPR consent. It keeps the consent it is
// given; init reports that no ads are served. a and c are the SDK's own init steps as the app's merged
// holders call them.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONObject;

public final class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    public static final String IM_GDPR_CONSENT_GDPR_APPLIES = "gdpr";
    public static final String IM_GDPR_CONSENT_IAB = "gdpr_consent";

    private static JSONObject gdprConsent;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        a(context, listener, accountId, consentObject);
    }

    public static void updateGDPRConsent(JSONObject consentObject) {
        gdprConsent = consentObject;
    }

    public static JSONObject getGDPRConsent() {
        return gdprConsent;
    }

    /** Init: records the consent and reports the outcome on the main thread. */
    public static void a(Context context, SdkInitializationListener listener, String accountId, JSONObject consentObject) {
        if (consentObject != null) {
            gdprConsent = consentObject;
        }
        String error = accountId == null || accountId.trim().isEmpty()
                ? "Account id cannot be null or empty"
                : "InMobi ads are not available";
        new Handler(Looper.getMainLooper()).post(() -> c(listener, error));
    }

    /** Delivers the init outcome: a null message is success, any other is the error's message. */
    public static void c(SdkInitializationListener listener, String errorMessage) {
        if (listener != null) {
            listener.onInitializationComplete(errorMessage == null ? null : new Error(errorMessage));
        }
    }
}
