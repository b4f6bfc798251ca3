// Stand-in for the Play Billing Library (com.android.billingclient:billing), which Maven Central does not serve:
// a client that connects and answers unpaid. Only the members the app calls.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A purchase read from its JSON ("productIds" or "productId", "purchaseToken", "purchaseState", "acknowledged"). */
public class Purchase {

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", json.optString("token"));
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", true);
    }

    /** The JSON's purchaseState is 0 for a purchase made and 4 for one pending. */
    public int getPurchaseState() {
        switch (json.optInt("purchaseState", 0)) {
            case 0:
                return PurchaseState.PURCHASED;
            case 4:
                return PurchaseState.PENDING;
            default:
                return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public List<String> getProducts() {
        return productsOf(json);
    }

    static List<String> productsOf(JSONObject json) {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) products.add(ids.optString(i));
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
