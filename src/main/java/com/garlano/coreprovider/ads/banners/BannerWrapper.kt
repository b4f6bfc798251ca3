package com.garlano.coreprovider.ads.banners

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.garlano.coreprovider.ads.appopen.AppOpenPaidEventListener
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.garlano.coreprovider.ads.listeners.AdsPaidEventListener
import com.garlano.coreprovider.consent.AdsConsent
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import timber.log.Timber

/**
 * Shows a banner of the configured networks (factory, in priority order) in the container given on
 * start: a failed network passes to the next, and a shown banner is reloaded after the remote restart
 * time. When every network fails the container is hidden until the next start.
 */
class BannerWrapper(
    val adTypeLogs: String,
    val factory: List<BannerAdsConfiguration>,
    val parameters: BannerDynamicParameters,
    val adsConsent: AdsConsent,
    val onPaidEventListener: AdsPaidEventListener
) {
    private val handler = Handler(Looper.getMainLooper())

    private var activity: Activity? = null
    private var container: ViewGroup? = null
    private var currentAd: AdView? = null
    @JvmField
    var networkIndex = 0
    @JvmField
    var active = false

    /** A new create pass starts again from the first network. */
    @Synchronized
    fun onCreate() {
        networkIndex = 0
    }

    @Synchronized
    fun onStart(activity: Activity, container: ViewGroup) {
        this.activity = activity
        this.container = container
        active = true
        networkIndex = 0
        loadBanner()
    }

    @Synchronized
    fun loadBanner() {
        cancelPending()
        val activity = activity ?: return
        if (!active || container == null) return
        destroyCurrentAd()

        val config = factory.getOrNull(networkIndex)
        if (config == null || config.adUnitId.isBlank()) {
            onNetworkFailed()
            return
        }
        Timber.d("Loading $adTypeLogs banner (${config.nickname})")
        val adView = AdView(activity)
        adView.adUnitId = config.adUnitId
        adView.adSize = config.customSize?.let { AdSize(it.width, it.height) } ?: AdSize(320, 50)
        adView.onPaidEventListener = AppOpenPaidEventListener(onPaidEventListener, 1)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() = onBannerLoaded(adView)

            override fun onAdFailedToLoad(error: LoadAdError) {
                Timber.d("Failed to load $adTypeLogs banner (${config.nickname}): $error")
                synchronized(this@BannerWrapper) {
                    if (currentAd === adView) onNetworkFailed()
                }
            }
        }
        currentAd = adView
        adView.loadAd(AdRequest.Builder().apply {
            if (adsConsent.isNonPersonalizedAds() == true) {
                addNetworkExtrasBundle(AdMobAdapter::class.java, bundleOf("npa" to "1"))
            }
        }.build())
    }

    @Synchronized
    private fun onBannerLoaded(adView: AdView) {
        val container = container
        if (!active || container == null || currentAd !== adView) return
        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.VISIBLE
        handler.postDelayed({ loadBanner() }, parameters.restartTimeMillis)
    }

    private fun onNetworkFailed() {
        networkIndex++
        if (networkIndex < factory.size) {
            loadBanner()
        } else {
            // Every network failed: nothing to show until the next start.
            networkIndex = 0
            destroyCurrentAd()
            container?.visibility = View.GONE
        }
    }

    /** Drops the pending reload. */
    fun cancelPending() {
        handler.removeCallbacksAndMessages(null)
    }

    fun destroyCurrentAd() {
        val adView = currentAd ?: return
        currentAd = null
        (adView.parent as? ViewGroup)?.removeView(adView)
        adView.destroy()
    }

    @Synchronized
    fun onStop() {
        active = false
        cancelPending()
        destroyCurrentAd()
        container?.removeAllViews()
        container = null
        activity = null
    }

    @Synchronized
    fun onDestroy() {
        onStop()
        networkIndex = 0
    }
}
