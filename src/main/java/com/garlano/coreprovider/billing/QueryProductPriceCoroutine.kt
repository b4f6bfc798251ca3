/*
 * Looks up one product and returns its one-time price as a ProductInfo tagged with the caller's
 * sku. It returns null when the service is unavailable, when no product comes back, or when there
 * is no one-time offer.
 */
package com.garlano.coreprovider.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.garlano.coreprovider.billing.model.ProductInfo

suspend fun queryProductPriceCoroutine(manager: BillingUnlockManager, params: QueryProductDetailsParams, sku: String): ProductInfo? {
    val result = manager.billingClient.queryProductDetails(params)

    if (result.billingResult.responseCode == 2 /* service unavailable */) {
        return null
    }

    // Only the first returned product is considered.
    val productDetails = result.productDetailsList?.firstOrNull() as ProductDetails?

    if (productDetails == null) {
        val logW = timber.log.Timber
        logW.e("SKU $sku doesn't exist, ignoring purchase")

        return null
    }

    // Nothing is cached here; the caller receives the result.
    return productDetails.oneTimePurchaseOfferDetails?.let {   //returns result

        val currencyCode = it.priceCurrencyCode
        val priceAmountMicros = it.priceAmountMicros

        ProductInfo(
            sku,
            priceAmountMicros,
            currencyCode
        )

    }
}
