package com.garlano.player.playlist.parser

import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.coreprovider.billing.purchaseProCoroutine
import com.garlano.ituner.appunlock.AppUnlockStreamResolver
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.launch

/**
 * The app's definition, set once by the application at start (from its manifest meta-data), and
 * read by the parts that talk to the station service or offer the purchase.
 */
object PlayerGlobals {

    /** The app's code name, sent to the station service with each request. */
    @JvmStatic
    lateinit var appCodename: String

    /** The app's store address, shared with a station. */
    @JvmStatic
    lateinit var appStoreUrl: String

    @JvmStatic
    lateinit var appUnlockRepository: AppUnlockStreamResolver

    /**
     * An error that a subscription can't hand on to its observer goes to RxJava's error handler.
     */
    @JvmStatic
    fun onError(error: Throwable) {
        RxJavaPlugins.onError(error)
    }

    /**
     * Starts the purchase of the pro upgrade (the buy premium screen's buy card): its details are
     * queried, then its purchase flow is launched while the activity is resumed.
     */
    @JvmStatic
    fun startPurchase(manager: BillingUnlockManager, activity: FragmentActivity) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId("pro_upgrade")
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        manager.coroutineScope?.launch { purchaseProCoroutine(manager, params, activity) }
    }

    /**
     * Whether the player can start [playable]: a radio, a podcast or one of its episodes; other
     * items (and none) only show on the session.
     */
    @JvmStatic
    fun isPlayable(playable: com.garlano.mytuner.dataprovider.db.objects.Playable?): Boolean =
        playable is com.garlano.mytuner.dataprovider.db.objects.Radio ||
            playable is com.garlano.mytuner.dataprovider.db.objects.Podcast2 ||
            playable is com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode
}
