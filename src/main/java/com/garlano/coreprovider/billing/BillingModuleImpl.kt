/*
 * Wraps the Play Billing client to check whether the user owns a product that unlocks the app and
 * to run one-time in-app purchases. connect must run first: it creates the client only when a
 * public key is set, and once setup succeeds it queries owned purchases and reports premium status
 * through the InitListener. purchaseInApp chooses the product-details flow or the older
 * SKU-details flow by feature support, caches the fetched price in skuPrices, and launches the
 * billing flow from a coroutine. Purchase results return through onPurchaseFinished, which
 * acknowledges new signed purchases and notifies purchaseListeners with the cached price.
 */
package com.garlano.coreprovider.billing

import android.app.Activity
import android.app.Application
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.garlano.coreprovider.billing.model.AppSkuPrice
import com.garlano.coreprovider.billing.security.Security
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * These extensions let both details result types share one SERVICE_UNAVAILABLE check on their
 * BillingResult.
 */
private fun ProductDetailsResult.isServiceUnavailable(): Boolean = billingResult.isServiceUnavailable()
private fun SkuDetailsResult.isServiceUnavailable(): Boolean = billingResult.isServiceUnavailable()
private fun BillingResult.isServiceUnavailable() = responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE

/**
 * Goes through runOnUiThread so the toast can be shown from the background coroutines used by the
 * purchase queries.
 */
internal fun Activity.showErrorToast(msg: String) {
    runOnUiThread {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}

class BillingModuleImpl(
        private val context: Application,
        skusForAppUnlock: List<String>,
        private val base64PublicKey: String
) : BillingModule() {

    /**
     * Kept as a Set so each product id check in queryPurchasedItems is a hash lookup. Duplicate
     * ids from the constructor list collapse into one.
     */
    private val skusForAppUnlock: Set<String> = skusForAppUnlock.toSet()

    /**
     * Assigned only in connect's non-blank-key branch, the same branch that creates billingClient.
     * The query methods that call it run only after that client exists.
     */
    private lateinit var initListener: BillingModule.InitListener

    /**
     * Written by the purchase flows before billing launches, and read by handlePurchase when the
     * result arrives. The writers run in GlobalScope coroutines, separately from the purchase
     * callback that reads the map.
     */
    private var skuPrices: ConcurrentHashMap<String, AppSkuPrice> = ConcurrentHashMap()

    private lateinit var billingClient: BillingClient
    /**
     * Holds only the latest query coroutine. A new purchase replaces the reference, while setup
     * success cancels the old job before replacing it, and disconnect cancels whatever is stored.
     */
    private var queryJob: Job? = null

    /**
     * With a blank public key nothing happens: no client is created and the listener is never
     * called. isInitialized then stays false and purchase calls show the "not initialized" toast.
     */
    override fun connect(listener: BillingModule.InitListener) {
        if (base64PublicKey.isNotBlank()) {
            billingClient = BillingClientImpl(context, onPurchaseFinished, true)
            Timber.d("Initializing billing client...")
            initListener = listener

            billingClient.startConnection(onBillingInitialized)
        }
    }

    /**
     * Works whether or not connect created a client, because the lateinit check guards
     * endConnection. Any pending query job is cancelled as well.
     */
    override fun disconnect() {
        if (::billingClient.isInitialized) {
            Timber.d("Ending connection...")
            billingClient.endConnection()
        }

        queryJob?.cancel()
        queryJob = null
    }

    /**
     * True only when a client exists and reports ready, which means after setup succeeded and
     * while the connection lasts.
     */
    override fun isInitialized(): Boolean = ::billingClient.isInitialized && billingClient.isReady

    override fun purchaseInApp(activity: FragmentActivity, sku: String) {
        if (!::billingClient.isInitialized) {
            activity.showErrorToast("Billing client not initialized")
            return
        }

        Timber.d("Launching billing flow... for activity => " + activity.componentName)

        // PRODUCT_DETAILS support decides the path. FEATURE_NOT_SUPPORTED falls back to
        // SkuDetails, OK uses ProductDetails, and any other code only logs, so no flow starts.
        val requestResult = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
        when (requestResult.responseCode) {
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                Timber.d("Using deprecated billing API")
                deprecatedPurchaseInApp(activity, sku)
            }

            BillingClient.BillingResponseCode.OK -> {
                Timber.d("Using new billing API")

                versionFivePurchaseInApp(activity, sku)
            }
            else -> {
                Timber.d("Unable to launch purchase: ${requestResult.debugMessage}")
            }
        }
    }

    private fun deprecatedPurchaseInApp(activity: FragmentActivity, sku: String) {
        val skuList = listOf(sku)
        val params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkusList(skuList).build()

        queryJob = GlobalScope.launch {
            val skuDetailsResult = billingClient.querySkuDetails(params)

            // Only SERVICE_UNAVAILABLE is shown to the user. Any other result that carries no
            // details is caught by the null check below.
            if (skuDetailsResult.isServiceUnavailable()) {
                activity.showErrorToast("Billing service unavailable")
                return@launch
            }

            // Extract the first SKU from the list because we are "purchasing" an specific one
            val skuDetails = skuDetailsResult.skuDetailsList?.firstOrNull()

            if (skuDetails == null) {
                Timber.e("SKU $sku doesn't exist, ignoring purchase")
                return@launch
            }

            // This check comes after the suspending query because the activity can leave the
            // resumed state while the query waits.
            if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
                // Ignoring the purchase attempt because there's no lifecycle owner in resumed state (discarded totally)
                return@launch
            }


            // The price is cached before the flow launches so handlePurchase can attach it when
            // the result arrives. For example, a price of 0.99 is stored as 990000 micros.
            val priceMicros = skuDetails.priceAmountMicros
            val currency = skuDetails.priceCurrencyCode
            skuPrices[sku] = AppSkuPrice(sku, priceMicros, currency)

            val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
            billingClient.launchBillingFlow(activity, flowParams)
        }
    }

    private fun versionFivePurchaseInApp(activity: FragmentActivity, sku: String) {
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        queryJob = GlobalScope.launch {
            val skuDetailsResult = billingClient.queryProductDetails(params)

            if (skuDetailsResult.isServiceUnavailable()) {
                activity.showErrorToast("Billing service unavailable")
                return@launch
            }

            // Extract the first SKU from the list because we are "purchasing" an specific one
            val skuDetails = skuDetailsResult.productDetailsList?.firstOrNull()

            if (skuDetails == null) {
                Timber.e("SKU $sku doesn't exist, ignoring purchase")
                return@launch
            }

            if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
                // Ignoring the purchase attempt because there's no lifecycle owner in resumed state (discarded totally)
                return@launch
            }

            // Only a one-time offer carries a price here. A product without one is not cached, so
            // a later purchase report for it gets a null price.
            skuDetails.getOneTimePurchaseOfferDetails()?.let { oneTimePurchaseOfferDetails ->
                skuPrices[sku] = AppSkuPrice(
                    sku,
                    oneTimePurchaseOfferDetails.getPriceAmountMicros(),
                    oneTimePurchaseOfferDetails.getPriceCurrencyCode()
                )
            }

            val oaParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetails)
            // Without a one-time offer, the flow is launched with the product details alone and no
            // offer token.
            if (skuDetails.oneTimePurchaseOfferDetails != null) {
                oaParams.setOfferToken(skuDetails.oneTimePurchaseOfferDetails!!.offerToken)
            }

            val productDetailsParamsList = listOf(
                oaParams.build()
            )

            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            billingClient.launchBillingFlow(activity, flowParams)
        }
    }

    /**
     * Runs the owned-purchase query again on demand. The query ends by calling the InitListener
     * once more with the current premium status.
     */
    fun verifyPendingTransactions(activity: FragmentActivity) {
        if (!::billingClient.isInitialized) {
            activity.showErrorToast("Billing client not initialized")
            return
        }

        GlobalScope.launch {
            queryPurchasedItems()
        }
    }

    /**
     * On setup success, any running query is cancelled and a fresh owned-purchase query starts. A
     * failed setup or a disconnect only logs, and in those cases the InitListener is not called.
     */
    private val onBillingInitialized = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            val responseCode = billingResult.responseCode
            val responseMessage = billingResult.debugMessage
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                Timber.d("Billing setup SUCCESS. Querying inventory...")

                queryJob?.cancel()
                queryJob = GlobalScope.launch {
                    queryPurchasedItems()
                }
            } else {
                Timber.e("Billing setup FAILED (responseCode=$responseCode): $responseMessage")
            }
        }

        override fun onBillingServiceDisconnected() {
            Timber.w("Billing service DISCONNECTED.")
        }
    }

    /**
     * Reports premium when any purchased INAPP purchase with a verified signature contains a
     * product id from skusForAppUnlock. For example, PURCHASED {a, x} plus PENDING {b} with unlock
     * set {b} gives false, because the pending purchase is filtered out.
     */
    private suspend fun queryPurchasedItems() {
        val start = System.nanoTime()
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)

        val (billingResult, purchases) = billingClient.queryPurchasesAsync(queryPurchasesParams.build())
        // Dividing by 1E6 turns the nanosecond difference into a Double, so 2,500,000 ns logs as
        // 2.5 ms.
        val elapsed = (System.nanoTime() - start) / 1E6 // nanoseconds to milliseconds
        Timber.i("Init querying purchases elapsed time: $elapsed ms")
        // When the query fails, the listener is not called, so this attempt produces no init
        // result.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Timber.w("Billing client was null or result code (" + billingResult.responseCode + ") was bad" + " - quitting")
            return
        }

        Timber.d("Query inventory SUCCESS")

        var isPremium = false
        // Remove pending purchases and purchases without a valid signature, they don't matter for us
        val completedPurchases = purchases.filter {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && verifyPurchaseLocally(it)
        }

        // Scan the list of found products for any that unlocks the app
        completedPurchases.forEach { purchase ->
            val productIds = purchase.products
            productIds.forEach { productId ->
                if (skusForAppUnlock.contains(productId)) {
                    isPremium = true
                }
            }
        }

        initListener.onInit(isPremium)
    }

    /**
     * An OK result is handled purchase by purchase. ITEM_ALREADY_OWNED is reported to purchase
     * listeners as already purchased with no price, and every other code only logs.
     */
    private val onPurchaseFinished = PurchasesUpdatedListener { billingResult, purchases ->
        val resultCode = billingResult.responseCode
        when (resultCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.forEach { purchase ->
                    handlePurchase(purchase)
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> Timber.i("onPurchasesUpdated() - user cancelled the purchase flow, ignoring event")
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> Timber.e("onPurchasesUpdated() - error with selected payment method")
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> Timber.e("onPurchasesUpdated() - item is not available for purchase")
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Timber.w("onPurchasesUpdated() - item already owned")
                notifyAppPurchased(null, true)
            }
            else -> {
                Timber.w("onPurchasesUpdated() got unknown resultCode: " + billingResult.responseCode)
            }
        }

        Timber.d("onPurchasesUpdated() finished executing")
    }


    /**
     * A PURCHASED item that is not yet acknowledged and is correctly signed gets acknowledged and
     * reported, while pending ones are only logged. The acknowledge callback is empty, so
     * listeners hear of the purchase without waiting for the acknowledge result.
     */
    private fun handlePurchase(purchase: Purchase) {
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                val isAcknowledged: Boolean = purchase.isAcknowledged
                // Only new purchases with a valid signature are acknowledged and reported
                if (!isAcknowledged && verifyPurchaseLocally(purchase)) {
                    val acknowledgePurchaseParams: AcknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams) { }

                    // The price comes from the skuPrices cache, keyed by the first product id. It
                    // is null when no price was cached for that id.
                    notifyAppPurchased(skuPrices[purchase.products.firstOrNull()], false)
                }
            }

            Purchase.PurchaseState.PENDING -> Timber.i("PENDING purchase with sku=" + purchase.products.joinToString())
            else -> Unit
        }
    }

    /**
     * Consumes the old In-App products
     */
    private suspend fun removeTestPurchases() {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)

        val (billingResult, allPurchases) = billingClient.queryPurchasesAsync(queryPurchasesParams.build())
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Timber.w("Billing client was null or result code (" + billingResult.responseCode + ") was bad" + " - quitting")
            return
        }

        Timber.d("Query inventory SUCCESS")

        // Remove pending purchases, they don't matter for us
        val completedPurchases = allPurchases.filter {
            it.purchaseState == Purchase.PurchaseState.PURCHASED
        }

        completedPurchases.forEach { purchase ->
            removePurchase(purchase)
        }

        // This runs right after the consume requests are sent rather than after their callbacks,
        // and it reports non-premium on every successful query.
        initListener.onInit(false)
    }

    /**
     * Consuming the purchase by its token lets the product be bought again. The result is only
     * logged.
     */
    private fun removePurchase(purchase: Purchase) {
        val consumeParams: ConsumeParams =
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.consumeAsync(consumeParams) { billingResult, _ ->
            Timber.d("Consumed old in-app => $billingResult")
        }
    }

    /**
     * Calls each registered purchase listener in turn. item is null when the price is unknown, as
     * in the already-owned case.
     */
    private fun notifyAppPurchased(item: AppSkuPrice?, alreadyPurchased: Boolean) {
        for (listener in purchaseListeners) {
            listener.onAppPurchased(item, alreadyPurchased)
        }
    }

    /**
     * An IOException during verification counts as a failed check, so the purchase is treated as
     * unverified instead of passing the error on.
     */
    private fun verifyPurchaseLocally(purchase: Purchase): Boolean {
        val signature: String = purchase.signature
        val purchaseData: String = purchase.originalJson
        var result = false
        try {
            Timber.d("Verifying purchase...")
            result = Security.verifyPurchase(
                base64PublicKey,
                purchaseData,
                signature
            )
        } catch (ioe: IOException) {
            Timber.e("Got an exception trying to validate a purchase: $ioe")
            result = false
        }
        if (!result) {
            Timber.i("Got a purchase: $purchase but signature is bad. Skipping...")
        } else {
            Timber.d("Got a verified purchase: $purchase")
        }
        return result
    }

    companion object
}
