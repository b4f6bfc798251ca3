package com.garlano.coreprovider.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.garlano.coreprovider.billing.model.ProductInfo
import timber.log.Timber

/**
 * Queries the product's details and gives its one-time price; null when the query fails or the
 * product has no such offer.
 */
suspend fun ProductInfo.Companion.fetch(
    manager: BillingUnlockManager,
    params: QueryProductDetailsParams,
    productId: String
): ProductInfo? {
    val result = manager.billingClient.queryProductDetails(params)
    if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
        Timber.w("Product details query for $productId failed (${result.billingResult.responseCode})")
        return null
    }
    val offer = result.productDetailsList
        ?.firstOrNull { it.productId == productId }
        ?.oneTimePurchaseOfferDetails
        ?: return null
    return ProductInfo(productId, offer.priceAmountMicros, offer.priceCurrencyCode)
}
