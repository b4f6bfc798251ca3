/*
 * Runs a SKU details query by hand and bridges its listener into a CompletableDeferred that the
 * coroutine then awaits. When a precondition fails (the client check, an empty SKU type, a null
 * SKU list, or a null future), an error response and null details go to listener.b, and the setup
 * block returns before or instead of scheduling the task. After the await, the flow matches the
 * product-details version: it stops on code 2, logs when no SKU is returned, and, while the
 * activity is resumed, caches the price and launches the purchase.
 */
package com.garlano.coreprovider.billing

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.E
import com.android.billingclient.api.G
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.x
import com.android.billingclient.api.y
import com.android.billingclient.api.z
import com.garlano.coreprovider.ads.banners.DispatchRunnable
import com.garlano.coreprovider.billing.model.ProductInfo
import com.google.android.gms.internal.play_billing.zzb
import kotlinx.coroutines.CompletableDeferred

suspend fun queryProDetailsCoroutine(manager: BillingUnlockManager, params: x, activity: FragmentActivity) {
    val client = manager.billingClient

    // first step: query products asynchronously
    CompletableDeferred<y>().also { deferred ->

        val listener = com.android.billingclient.api.e()
        // The deferred is attached to this listener, and the same listener goes to the task and to
        // every error path.
        listener.a = deferred

        if (!client.d()) {
            val response = G.l_2
            client.k(E.a(2, 8, response))
            listener.b(response, null)
            return@also
        }

        // Both values are cast out of params. A null type fails the empty check, and a null list
        // fails the next check.
        val skuType = params.c_3 as String?
        val skuList = params.d_3 as List<*>?

        if (TextUtils.isEmpty(skuType)) {
            zzb.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.")
            val response = G.f
            client.k(E.a(49, 8, response))
            listener.b(response, null)
            return@also
        }

        if (skuList == null) {
            zzb.zzk("BillingClient", "Please fix the input params. The list of SKUs can't be empty.")
            val response = G.e
            client.k(E.a(48, 8, response))
            listener.b(response, null)
            return@also
        }

        // The caller must have built the list as an ArrayList; any other List type throws
        // ClassCastException here.
        val skuArrayList = skuList as ArrayList<*>

        val task = z(client, skuType, skuArrayList, listener)

        // The task gets a 30000 ms (30 s) timeout. A null result takes its error response from
        // client.h() rather than from a fixed constant.
        val runnableFuture = client.j(
            task,
            30000L,
            androidx.core.app.h(6, client, listener),
            client.f()
        )

        if (runnableFuture == null) {
            val response = client.h()
            client.k(E.a(25, 8, response))
            listener.b(response, null)
        }



    }.await().apply {     //observes the results

        val responseCode = a.a
        if (responseCode == 2 /* service unavailable */) {
            val errorMessage = "Billing service unavailable"
            activity.runOnUiThread(DispatchRunnable(1, activity, errorMessage))
            return
        }


        val productDetail = b?.firstOrNull() as SkuDetails?

        if (productDetail == null) {
            val logW = timber.log.Timber
            val sku = "pro_upgrade"
            logW.e("SKU $sku doesn't exist, ignoring purchase")
            return
        }

        // query has finished
        if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {

            // Values are read from productDetail.b with optString and optLong, so missing keys
            // give defaults instead of throwing. The cache key stays "pro_upgrade" whatever id is
            // read.
            productDetail.apply {  //updates price cache
                val price = b

                val id = price.optString("productId")
                val microsPrice = price.optLong("price_amount_micros")
                val currency = price.optString("price_currency_code")

                manager.cachedProducts["pro_upgrade"] = ProductInfo(
                    id,
                    microsPrice,
                    currency
                )
            }

            com.google.firebase.inappmessaging.display.internal.injection.modules.f().also {
                it.d_3 = androidx.media3.common.util.d(2).apply {

                    c = true
                }
                it.c_3 = ArrayList<SkuDetails>().apply { add(productDetail) }

            }.B().also {

                manager.billingClient.e(activity, it)
            }


        }
    }
}
