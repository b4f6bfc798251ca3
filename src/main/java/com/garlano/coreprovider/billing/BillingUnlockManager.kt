/*
 * Decides whether the app is unlocked by querying Google Play Billing for in-app purchases, and
 * passes the result to registered ActionDispatcher listeners on the main thread. startConnection
 * must run first. It creates the coroutine scope and the billing client, and both the setup
 * callback and every purchase update launch runUnlockCheck in that scope. The check looks at
 * currently owned purchases first and falls back to the full purchase history only when none of
 * them matches an unlock SKU. A failed query ends the check without notifying anyone. Product
 * details are fetched through the same scope and cached per product ID.
 */
package com.garlano.coreprovider.billing

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.appcompat.app.Q
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import com.garlano.coreprovider.billing.model.ProductInfo
import com.garlano.ituner.ActionDispatcher
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Class with everything related to the billing.<br></br>
 *
 *
 * Checks whether one of the app unlock SKUs was purchased and notifies the
 * registered [ActionDispatcher] listeners.<br></br>
 *
 *
 * It also provides the additional method [.queryProductDetails]
 * to retrieve the detailed info about an in-app product.<br></br>
 *
 *
 * Listeners are registered with [.addListener] and must be
 * unregistered with [.removeListener].<br></br>
 */
class BillingUnlockManager(
    context: Application,
    skusForAppUnlock: ArrayList<String>,
    appIdentifier: String?
) {
    /**
     * Notified on the main thread by runUnlockCheck and InitListener.t; addListener keeps each
     * dispatcher in the list at most once.
     */
    private val listeners = ArrayList<ActionDispatcher>()

    private val context: Application
    private val appIdentifier: String?

    val skusForAppUnlock: Set<String>

    /**
     * Assigned only in startConnection, so reading it before then throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    lateinit var billingClient: BillingClient

    /**
     * Null until startConnection runs; while it is null, the billing listeners launch nothing and
     * queryProductDetails returns null.
     */
    var coroutineScope: CoroutineScope? = null

    var billingProcessor: Q? = null

    /**
     * Holds only successful lookups, keyed by product ID; a null result is never stored, so a
     * later call for the same ID queries again.
     */
    internal val cachedProducts = ConcurrentHashMap<String, ProductInfo>()

    /**
     * Constructor of the class.
     *
     * @param context     a Context to use.
     * @param skusForAppUnlock the list of SKUs.
     */
    init {
        this.context = context
        this.appIdentifier = appIdentifier
        // Copying into a Set drops duplicate SKUs, and both purchase queries then match product
        // IDs against it with contains.
        this.skusForAppUnlock = skusForAppUnlock.toSet()
    }

    // Re-checks the unlock state whenever purchases change
    val purchasesUpdatedListener = PurchasesUpdatedListener { _, _ ->
        coroutineScope?.launch { runUnlockCheck() }
    }

    // Runs the unlock check once the billing client is connected
    val billingClientStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // Runs whatever the setup response code is; a failed setup shows up as a non-OK query
            // result, which makes the check return without notifying.
            coroutineScope?.launch { runUnlockCheck() }
        }

        override fun onBillingServiceDisconnected() {
        }
    }

    /**
     * Connects to Play Billing for [processor], the application starting the connection; the
     * unlock check runs once the setup finishes.
     */
    fun startConnection(processor: Q) {
        billingProcessor = processor
        // The scope the unlock checks and the product queries run in.
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // The listener passed here re-runs the unlock check on every purchase update.
        billingClient = BillingClientImpl(context, purchasesUpdatedListener, true)
        billingClient.startConnection(billingClientStateListener)
    }

    fun addListener(listener: ActionDispatcher) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: ActionDispatcher) {
        // Removes the single entry that addListener allowed; a listener that was never registered
        // is ignored.
        listeners.remove(listener)
    }

    @OptIn(DelicateCoroutinesApi::class)
    suspend fun runUnlockCheck() {
        // A null result means the recent-purchase query failed, and the check then stops without
        // notifying listeners or trying the history.
        val hasRecentPurchases = hasRecentPurchases() ?: return

        // Recent purchases can only unlock; when none of them match, the history decides. For
        // example, an owned unlock SKU notifies true, no owned match plus a matching history
        // record also notifies true, and no match in either notifies false.
        if (hasRecentPurchases) {
            // Listener callbacks are moved to the main thread because this check runs on the IO
            // dispatcher when launched from the billing listeners.
            GlobalScope.launch(Dispatchers.Main) {
                listeners.forEach { it.onAppUnlockStatusChanged(true) }
            }
        } else {
            val hasPurchaseHistory = hasPurchaseHistory()
            if (hasPurchaseHistory != null) {
                GlobalScope.launch(Dispatchers.Main) {
                    listeners.forEach { it.onAppUnlockStatusChanged(hasPurchaseHistory) }
                }
            }
        }
    }

    /**
     * Retrieve info about a product.
     *
     * @param productId the ID of the product to search for.
     * @return the ProductInfo instance, or null if it could not be retrieved.
     */
    suspend fun queryProductDetails(productId: String): ProductInfo? {
        // A cache hit returns at once without touching the billing client or the scope.
        cachedProducts[productId]?.let { return it }

        val v = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(v))
            .build()
        // When startConnection has not run, coroutineScope is null, so collectJob is null and the
        // method returns null.
        val collectJob = coroutineScope?.async(Dispatchers.Default) {
            queryProductPriceCoroutine(
                this@BillingUnlockManager,
                queryProductDetailsParams,
                productId
            )
        }

        val productInfo = collectJob?.await()
        // The elvis return skips caching when the query gave null, so only non-null ProductInfo
        // values ever enter the map.
        cachedProducts[productId] = productInfo ?: return null
        return productInfo
    }


    private suspend fun hasPurchaseHistory(): Boolean? {
        // Debuggable builds never consult the history, so in them only an owned recent purchase
        // can unlock the app.
        val isDebug = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        if (isDebug) {
            return false
        }

        val timeStart = System.nanoTime()

        val queryPurchaseHistoryResult = billingClient.queryPurchaseHistory(
            QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )

        val purchaseHistory = mutableListOf<PurchaseHistoryRecord>()

        val timeEnd = System.nanoTime()
        val timeElapsedNs = timeEnd - timeStart
        // Dividing by 1000000.0 turns nanoseconds into fractional milliseconds, so 2500000 ns is
        // logged as 2.5 ms.
        val timeElapsedMs = timeElapsedNs / 1000000.0
        Timber.d("Init querying purchases (FULL_HISTORY) elapsed time: $timeElapsedMs ms")

        val billingResponseCode = queryPurchaseHistoryResult.billingResult.responseCode
        if (billingResponseCode != BillingClient.BillingResponseCode.OK) {
            Timber.w("Billing client was null or result code ($billingResponseCode) was bad - quitting")
            // Returning null rather than false tells runUnlockCheck to notify nothing, so a failed
            // query never reports the app as locked.
            return null
        }

        Timber.i("Query full inventory SUCCESS")

        val purchaseHistoryRecordList = queryPurchaseHistoryResult.purchaseHistoryRecordList
        if (purchaseHistoryRecordList == null) {
            Timber.w("Purchase history record was null - quitting")
            return null
        }
        purchaseHistory.addAll(purchaseHistoryRecordList)

        // Each record can list several products, and flattening gives one list of product IDs;
        // records [a, b] and [c] become [a, b, c].
        val allPurchases = purchaseHistory.map { purchase -> purchase.products }.flatten()

        // any on an empty list is already false, so the empty branch gives the same result as the
        // else branch.
        val hasAppUnlock = if (allPurchases.isEmpty()) {
            false
        } else {
            allPurchases.any { purchase -> skusForAppUnlock.contains(purchase) }
        }

        return hasAppUnlock
    }

    private suspend fun hasRecentPurchases(): Boolean? {
        val timeStart = System.nanoTime()

        val queryPurchasesResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )

        val timeEnd = System.nanoTime()
        val timeElapsedNs = timeEnd - timeStart
        val timeElapsedMs = timeElapsedNs / 1000000.0
        Timber.d("Init querying purchases (RECENT) elapsed time: $timeElapsedMs ms")

        val billingResponseCode = queryPurchasesResult.billingResult.responseCode
        if (billingResponseCode != BillingClient.BillingResponseCode.OK) {
            Timber.w("Billing client was null or result code ($billingResponseCode) was bad - quitting")
            return null
        }

        Timber.i("Query recent inventory SUCCESS")

        // Only purchases in the PURCHASED state count; purchases in any other state are dropped
        // before their product IDs are matched against the unlock SKUs.
        return queryPurchasesResult.purchasesList
            .filter { purchase -> purchase.purchaseState == Purchase.PurchaseState.PURCHASED }
            .map { purchase -> purchase.products }
            .flatten()
            .let { allPurchases ->
                if (allPurchases.isNotEmpty()) {
                    allPurchases.any { product -> skusForAppUnlock.contains(product) }
                } else false
            }
    }

    /** Hands an unlock status found at start to the registered listeners, on the main thread. */
    val initListener = InitListener()

    /**
     * Lets callers hand an unlock status straight to the listeners without any billing query: t
     * launches on the main thread and passes isUnlocked unchanged to every listener registered at
     * that moment.
     */
    inner class InitListener {
        @OptIn(DelicateCoroutinesApi::class)
        fun t(isUnlocked: Boolean) {
            GlobalScope.launch(Dispatchers.Main) {
                listeners.forEach { it.onAppUnlockStatusChanged(isUnlocked) }
            }
        }
    }
}
