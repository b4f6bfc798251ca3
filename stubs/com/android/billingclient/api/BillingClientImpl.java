// Stand-in for the Play Billing Library (com.android.billingclient:billing), which Maven Central does not serve:
// a client that connects and answers unpaid. Only the members the app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in client. It connects at once (the setup result comes on the main thread), finds no
 * purchase and no purchase history, answers product queries with details for the products asked
 * for, and a launched purchase flow ends as cancelled by the user. Only a test's own call
 * ({@link #addTestPurchase}) puts a purchase in it.
 */
public class BillingClientImpl extends BillingClient {

    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static final Map<String, Object[]> testPrices = new HashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    /**
     * The context and enablePendingPurchases are ignored in this stub, unlike Play Billing, which
     * uses the context to bind to Google Play's billing service; only the listener is kept.
     */
    public BillingClientImpl(Context context, PurchasesUpdatedListener listener, boolean enablePendingPurchases) {
        this.purchasesUpdatedListener = listener;
    }

    /** Test hook: a purchase the queries report from now on. */
    public static synchronized void addTestPurchase(Purchase purchase) {
        testPurchases.add(purchase);
    }

    /** Test hook: the one-time price the product queries give for a product. */
    public static synchronized void setTestProductPrice(String productId, long priceAmountMicros, String currencyCode) {
        testPrices.put(productId, new Object[] {priceAmountMicros, currencyCode});
    }

    /** Test hook: forgets the purchases and prices set by a test. */
    public static synchronized void clearTestState() {
        testPurchases.clear();
        testPrices.clear();
    }

    static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected");
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Setup always succeeds here, one main-looper turn later, whereas Play Billing can report
        // an unavailable or failed service.
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        if (!ready) return disconnected();
        return FeatureType.PRODUCT_DETAILS.equals(feature)
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature not supported: " + feature);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        // No payment can be made here: the flow ends as if the user had closed it.
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "Purchase flow cancelled"), null));
        return result(BillingResponseCode.OK, "");
    }

    /**
     * This method and each one below call the listener at once on the caller's thread, before
     * returning, whereas Play Billing answers asynchronously.
     */
    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(ready ? result(BillingResponseCode.OK, "") : disconnected());
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!ready) {
            listener.onConsumeResponse(disconnected(), params.getPurchaseToken());
            return;
        }
        synchronized (BillingClientImpl.class) {
            testPurchases.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
        }
        listener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.getPurchaseToken());
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
            return;
        }
        List<Purchase> purchases;
        synchronized (BillingClientImpl.class) {
            purchases = new ArrayList<>(testPurchases);
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases);
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        if (!ready) {
            listener.onPurchaseHistoryResponse(disconnected(), null);
            return;
        }
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        synchronized (BillingClientImpl.class) {
            for (Purchase p : testPurchases) {
                try {
                    records.add(new PurchaseHistoryRecord(p.getOriginalJson(), p.getSignature()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records);
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            listener.onProductDetailsResponse(disconnected(), new ArrayList<>());
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        // Unlike Play Billing, which leaves out products it does not know, this stub gives details
        // for every id asked for, with a null one-time offer where no test price is set.
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            Object[] price = priceOf(product.getProductId());
            ProductDetails.OneTimePurchaseOfferDetails offer = price == null ? null
                    : new ProductDetails.OneTimePurchaseOfferDetails((Long) price[0], (String) price[1],
                            "offer-" + product.getProductId());
            details.add(new ProductDetails(product.getProductId(), product.getProductType(), offer));
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            listener.onSkuDetailsResponse(disconnected(), null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                JSONObject json = new JSONObject().put("productId", sku).put("type", params.getSkuType());
                Object[] price = priceOf(sku);
                if (price != null) {
                    json.put("price_amount_micros", (long) (Long) price[0]).put("price_currency_code", price[1]);
                }
                details.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    private static synchronized Object[] priceOf(String productId) {
        return testPrices.get(productId);
    }
}
