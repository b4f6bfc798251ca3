// Stand-in for the Play Billing Library (com.android.billingclient:billing), which Maven Central does not serve:
// a client that connects and answers unpaid. Only the members the app calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** SKU details read from their JSON ("productId", "price_amount_micros", "price_currency_code"). */
public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return json.optString("price_currency_code");
    }
}
