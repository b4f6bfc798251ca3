package com.garlano.coreprovider.billing

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.q
import com.garlano.android.fragment.BillingParamsHandler
import com.garlano.coreprovider.ads.banners.DispatchRunnable
import com.garlano.coreprovider.billing.model.ProductInfo
import com.google.android.gms.internal.play_billing.zzaa

/**
 * Fetches the product details, then caches the pro_upgrade price and launches the purchase, but
 * only while the activity is resumed.
 */
suspend fun purchaseProCoroutine(manager: BillingUnlockManager, params: BillingParamsHandler,
                                 activity: FragmentActivity) {
    val result = com.facebook.appevents.g.n(manager.billingClient, params)

    // Code 2 alerts the user on the UI thread. Other codes fall through to the empty-result check.
    if (result.a.a == 2 /* service unavailable */) {

        activity.runOnUiThread(
            DispatchRunnable(
                1,
                activity,
                "Billing service unavailable"
            )
        )
        return
    }

    val productDetails = result.b?.firstOrNull() as q?

    if (productDetails == null) {

        val logW = timber.log.d.a

        logW.c("SKU pro_upgrade doesn't exist, ignoring purchase")

        return
    }

    productDetails.apply {

        if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {

            // The price is cached only when a() is non-null. The purchase goes ahead either way.
            a()?.apply {  //caches price
                val currencyCode = b
                val microsPrice = a
                manager.cachedProducts["pro_upgrade"] =
                    ProductInfo(
                        "pro_upgrade",
                        microsPrice,
                        currencyCode
                    )
            }

            com.facebook.appevents.i.r(
                com.airbnb.lottie.network.d(14, '\u0000').run {

                    c_3 = this@apply

                    // Set the parameters for offer that is required for subscription
                    this@apply.a()?.c?.let {

                        d_3 = it
                    }

                    // Product details are always checked. The offer token is checked only when h
                    // is non-null, so d_3 may stay unset for other products.
                    zzaa.zzc(
                        c_3 as q?,
                        "ProductDetails is required for constructing ProductDetailsParams."
                    )
                    if ((c_3 as q).h != null) {
                        zzaa.zzc(
                            d_3 as String?,
                            "offerToken is required for constructing ProductDetailsParams for subscriptions."
                        )
                    }

                    com.android.billingclient.api.h(this)

                }
            ).also { list ->

                com.google.firebase.inappmessaging.display.internal.injection.modules.f().apply {

                    d_3 = androidx.media3.common.util.d(2).apply {

                        c = true
                    }

                    // Passes a copy of list, so later changes to list are not seen by the purchase
                    // params.
                    b = ArrayList(list)

                }.B().also { purchaseParams ->

                    manager.billingClient.e(activity, purchaseParams)
                }
            }


        }
    }


}
