/*
 * Loads one AdMob interstitial for a configuration. loadAd checks the unit id and builds an
 * AdRequest with optional non-personalized, Amazon and AppLovin extras. It then posts an
 * InterstitialLoadTask to the main looper, which creates the trace, registers with MibeFen when
 * enabled and starts the load. On a success that is not blocked, InterstitialLoadCallback stores
 * the ad in loadedAd, which destroy clears. mibeFenInterstitial and taskQueue are shared by every
 * load of this instance.
 */
package com.garlano.coreprovider.ads.interstitials

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import com.ad4game.admobadapter.AdmobCustomEventManager
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.listeners.InterstitialEvents
import com.garlano.coreprovider.ads.listeners.PaidEventListener
import com.garlano.coreprovider.ads.networks.applovin.AppLovinBannerExtras
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.perf.metrics.Trace
import com.branovan.ads.admob.AdmobCustomEventInterstitial
import net.premiumads.sdk.admob.PremiumInterstitialAd

class AdMobInterstitial(
    val config: InterstitialAdsConfiguration,
    val mibeFenEnabled: Boolean
) : InterstitialBase {

    /**
     * Set by InterstitialLoadCallback when a load succeeds and is not blocked. It is null before
     * that and after destroy.
     */
    var loadedAd: InterstitialAd? = null
    val mibeFenInterstitial = AHAdMobInterstitialAd()
    /**
     * Created once per loader and reused by every MibeFen registration in InterstitialLoadTask.
     */
    val taskQueue = androidx.work.impl.utils.c(2)

    /**
     * For nickname "home" with MibeFen on, the name is
     * "INTERSTITIAL_SUCCESS_home_parallel_MIBEFEN". If the trace cannot be created or started,
     * this returns null and loading continues untraced.
     */
    fun createTrace(): Trace? {
        val stringBuilder = StringBuilder()
        stringBuilder.append("INTERSTITIAL_SUCCESS_" + config.nickname)
        stringBuilder.append("_parallel")
        if (mibeFenEnabled) {
            stringBuilder.append("_MIBEFEN")
        }
        return runCatching {
            Trace.create(stringBuilder.toString()).also { it.start() }
        }.getOrNull()
    }

    override fun loadAd(
        activity: Activity,
        nonPersonalizedAds: Boolean?,
        listener: InterstitialEvents,
        paidEventListener: PaidEventListener
    ) {
        // An empty unit id fails at once, synchronously, before any request is built or any task
        // is posted.
        if (config.adUnitId.isEmpty()) {
            listener.onAdFailedToLoad()
            return
        }

        val adRequestBuilder = AdRequest.Builder().apply {
            // Only an explicit true adds the extras; null and false both send a personalized
            // request. The same "npa" bundle goes to the AdMob adapter and to each of the three
            // custom-event classes.
            if (nonPersonalizedAds == true) {
                val extrasBundle = bundleOf("npa" to "1")
                addNetworkExtrasBundle(AdMobAdapter::class.java, extrasBundle)
                addNetworkExtrasBundle(AdmobCustomEventInterstitial::class.java, extrasBundle)
                addNetworkExtrasBundle(PremiumInterstitialAd::class.java, extrasBundle)
                addNetworkExtrasBundle(AdmobCustomEventManager::class.java, extrasBundle)
            }
            // The slot id function runs on every load. A missing function or an empty id adds no
            // Amazon bundle.
            config.amazonSlotId?.invoke()?.takeUnless { it.isEmpty() }?.let { amazonSlotId ->
                DTBAdUtil.createAdMobInterstitialRequestBundle(amazonSlotId).also { slotIdBundle ->
                    addNetworkExtrasBundle(APSAdMobCustomEvent::class.java, slotIdBundle)
                }
            }
            AppLovinBannerExtras.applyTo(this)
        }

        // The load always starts later, in a posted task on the main thread, even when loadAd is
        // called there. Results other than the empty-id failure therefore reach the listener after
        // loadAd returns.
        Handler(Looper.getMainLooper()).post(
            InterstitialLoadTask(
                this,
                listener,
                paidEventListener,
                activity,
                adRequestBuilder
            )
        )
    }

    /** Drops the loaded ad, if any. */
    override fun destroy() {
        // A load still in progress is not cancelled, so its callback can set loadedAd again
        // afterwards.
        loadedAd = null
    }

    override fun toString(): String {
        return "AdMob(${config.nickname})"
    }

}
