// Stand-in for the Play Billing Library (com.android.billingclient:billing), which Maven Central does not serve:
// a client that connects and answers unpaid. Only the members the app calls.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private final String skuType;
    private final List<String> skusList;

    private SkuDetailsParams(String skuType, List<String> skusList) {
        this.skuType = skuType;
        this.skusList = skusList;
    }

    String getSkuType() {
        return skuType;
    }

    List<String> getSkusList() {
        return skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String skuType;
        private List<String> skusList;

        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = new ArrayList<>(skusList);
            return this;
        }

        public SkuDetailsParams build() {
            if (skuType == null) throw new IllegalArgumentException("SKU type must be set");
            if (skusList == null) throw new IllegalArgumentException("SKU list must be set");
            return new SkuDetailsParams(skuType, skusList);
        }
    }
}
