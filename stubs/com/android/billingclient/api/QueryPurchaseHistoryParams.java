// Stand-in for the Play Billing Library (com.android.billingclient:billing), which Maven Central does not serve:
// a client that connects and answers unpaid. Only the members the app calls.
package com.android.billingclient.api;

public final class QueryPurchaseHistoryParams {
    private final String productType;

    private QueryPurchaseHistoryParams(String productType) {
        this.productType = productType;
    }

    String getProductType() {
        return productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchaseHistoryParams build() {
            if (productType == null) throw new IllegalArgumentException("Product type must be set");
            return new QueryPurchaseHistoryParams(productType);
        }
    }
}
