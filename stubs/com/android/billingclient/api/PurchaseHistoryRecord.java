// Stand-in for the Play Billing Library (com.android.billingclient:billing), which Maven Central does not serve:
// a client that connects and answers unpaid. Only the members the app calls.
package com.android.billingclient.api;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    private final JSONObject json;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public List<String> getProducts() {
        return Purchase.productsOf(json);
    }
}
