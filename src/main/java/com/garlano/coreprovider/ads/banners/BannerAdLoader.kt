/*
 * Builds and starts one AdMob banner request for a single configured network. The owner creates a
 * loader for each attempt and calls loadAd once. It later reads adView and mibeFenEnabled to
 * unregister and destroy the view. The request extras combine the consent flag, an optional Amazon
 * slot group, AppLovin extras and the collapsible flag, and the load itself is posted to the main
 * thread.
 */
package com.garlano.coreprovider.ads.banners

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.ad4game.admobadapter.AdmobCustomEventManager
import com.ad4game.admobadapter.f
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.garlano.coreprovider.ads.appopen.AppOpenPaidEventListener
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.garlano.coreprovider.ads.listeners.PaidEventListener
import com.garlano.coreprovider.ads.networks.applovin.AppLovinBannerExtras
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.branovan.ads.admob.AdmobCustomEventBanner
import net.premiumads.sdk.admob.PremiumBannerAd

class BannerAdLoader(
    private val adConfig: BannerAdsConfiguration,
    val mibeFenEnabled: Boolean,
    private val collapsible: Boolean
    ) {

    private val mibeFenCallback = androidx.work.impl.utils.c(1)
    var adView: AdView? = null

    /**
     * A nonPersonalizedAds of null is handled like false. The listener is passed on to the
     * adListener that is set below.
     */
    fun loadAd(activity: Activity, nonPersonalizedAds: Boolean?, listener: BannerManager, paidEventListener: PaidEventListener) {
        val adView = AdView(activity)
        adView.adListener = f(listener, 1)
        adView.adUnitId = adConfig.adUnitId

        // A configured custom size always maps to a 300x250 banner
        val size = if (adConfig.customSize != null) AdSize(300, 250)
            else com.facebook.internal.security.a_2.c(activity)

        adView.setAdSize(size)

        adView.setOnPaidEventListener(AppOpenPaidEventListener(paidEventListener, 1))

        // Kept so the owner can unregister the view from MibeFen and destroy it when the banner
        // is replaced or hidden.
        this.adView = adView

        val adRequestBuilder = AdRequest.Builder()
        // This bundle is attached to AdMobAdapter last, so it holds the npa entry and, when
        // collapsible is set, the collapsible entry, which is put in before the bundle is
        // attached.
        val extras = Bundle(2)
        if (nonPersonalizedAds == true) {
            val pair = Pair("npa", "1")
            val npaBundle = com.google.firebase.b.c(pair)
            extras.putAll(npaBundle)

            adRequestBuilder.addNetworkExtrasBundle(
                AdmobCustomEventBanner::class.java,
                npaBundle
            )

            adRequestBuilder.addNetworkExtrasBundle(
                PremiumBannerAd::class.java,
                npaBundle
            )
            adRequestBuilder.addNetworkExtrasBundle(
                AdmobCustomEventManager::class.java,
                npaBundle
            )
        }

        // A null or empty slot group id adds no Amazon extras.
        adConfig.amazonSlotGroupId?.also {
            if (it.isNotEmpty()) {
                adRequestBuilder.addNetworkExtrasBundle(
                    APSAdMobCustomEvent::class.java,
                    DTBAdUtil.createAdMobBannerRequestBundle(it)
                )
            }
        }

        AppLovinBannerExtras.addExtras(adRequestBuilder)

        // The view is registered before the load is posted. BannerManager.destroyCurrentAd removes
        // it again only when this loader's mibeFenEnabled is true.
        if (mibeFenEnabled)
            MibeFen.addBannerView(AdSdk.ADMOB, adView, mibeFenCallback)

        if (collapsible) extras.putString("collapsible", "top")
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)

        // The load runs later on the main thread, after this method has returned, so an exception
        // thrown inside it never reaches the caller's try/catch in BannerManager.
        Handler(Looper.getMainLooper()).post {
            adView.loadAd(adRequestBuilder.build())
        }
    }

}
