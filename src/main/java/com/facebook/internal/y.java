package com.facebook.internal;

import com.garlano.coreprovider.ads.appopen.AppOpenFastParameters;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers under an R8 short name, written from their callers: {@link #V} reads the fast app
 * open settings (Remote Config USE_FAST_APP_OPENS).
 */
public final class y {
    private y() {
    }

    /** From a JSON object with "enabled", "ad_unit" and "nickname"; a missing key is off or empty. */
    public static AppOpenFastParameters V(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new AppOpenFastParameters(
                object.optBoolean("enabled", false),
                object.optString("ad_unit", ""),
                object.optString("nickname", ""));
    }
}
