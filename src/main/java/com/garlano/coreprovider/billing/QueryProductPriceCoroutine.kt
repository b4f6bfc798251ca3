package com.garlano.coreprovider.billing

import com.garlano.android.fragment.BillingParamsHandler
import com.garlano.coreprovider.billing.model.ProductInfo
import com.android.billingclient.api.q

/**
 * Returns null if the service is unavailable, if no detail comes back, or if the first detail's
 * a() is null.
 */
suspend fun queryProductPriceCoroutine(manager: BillingUnlockManager, params: BillingParamsHandler, sku: String): ProductInfo? {
    val result = com.facebook.appevents.g.n(manager.billingClient, params)

    if (result.a.a == 2 /* service unavailable */) {
        return null
    }

    val productDetails = result.b?.firstOrNull() as q?

    if (productDetails == null) {
        val logW = timber.log.d.a
        logW.c("SKU $sku doesn't exist, ignoring purchase")

        return null
    }

    return productDetails.a()?.let {   //returns result

        val currencyCode = it.b
        val priceAmountMicros = it.a

        ProductInfo(
            sku,
            priceAmountMicros,
            currencyCode
        )

    }
}
