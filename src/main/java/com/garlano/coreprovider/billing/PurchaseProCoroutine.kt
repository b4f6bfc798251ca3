/*
 * Queries product details and launches the purchase of the first product returned. It stops with a
 * UI message when the service is unavailable, and logs and returns when no product comes back.
 * Otherwise, while the activity is resumed, it caches the one-time price under "pro_upgrade" and
 * starts the billing flow. The manager supplies both the billing client and the price cache.
 */
package com.garlano.coreprovider.billing

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.garlano.coreprovider.ads.banners.BillingMessageRunnable
import com.garlano.coreprovider.billing.model.ProductInfo

suspend fun purchaseProCoroutine(manager: BillingUnlockManager, params: QueryProductDetailsParams,
                                 activity: FragmentActivity) {
    val result = manager.billingClient.queryProductDetails(params)

    // On code 2, BillingMessageRunnable is posted to the UI thread, and the function returns
    // before touching the cache.
    if (result.billingResult.responseCode == 2 /* service unavailable */) {

        activity.runOnUiThread(
            BillingMessageRunnable(
                1,
                activity,
                "Billing service unavailable"
            )
        )
        return
    }

    // Only the first product is used; a null or empty list takes the log-and-return path.
    val productDetails = result.productDetailsList?.firstOrNull() as ProductDetails?

    if (productDetails == null) {

        val logW = timber.log.Timber

        logW.e("SKU pro_upgrade doesn't exist, ignoring purchase")

        return
    }

    productDetails.apply {

        // This check runs after the suspending query returns, so an activity that is no longer
        // resumed skips both the caching and the purchase.
        if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {

            // The price is cached only when the one-time offer details are non-null. The purchase
            // goes ahead either way.
            oneTimePurchaseOfferDetails?.apply {  //caches price
                val currencyCode = priceCurrencyCode
                val microsPrice = priceAmountMicros
                manager.cachedProducts["pro_upgrade"] =
                    ProductInfo(
                        "pro_upgrade",
                        microsPrice,
                        currencyCode
                    )
            }

            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().run {

                    setProductDetails(this@apply)

                    // Set the parameters for offer that is required for subscription
                    this@apply.oneTimePurchaseOfferDetails?.offerToken?.let {

                        setOfferToken(it)
                    }

                    // build() checks the product details, and the offer token for subscriptions.
                    build()

                }
            ).also { list ->

                BillingFlowParams.newBuilder().apply {

                    setProductDetailsParamsList(ArrayList(list))

                }.build().also { purchaseParams ->

                    manager.billingClient.launchBillingFlow(activity, purchaseParams)
                }
            }


        }
    }


}
