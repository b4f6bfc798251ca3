// Stand-in for the Play Billing Library (com.android.billingclient:billing), which Maven Central does not serve:
// a client that connects and answers unpaid. Only the members the app calls.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            if (purchaseToken == null) throw new IllegalArgumentException("Purchase token must be set");
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
