package com.garlano.coreprovider.ads.appopen

import android.app.Activity
import android.app.Application
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.listeners.AdsPaidEventListener
import com.garlano.coreprovider.ads.listeners.AppOpenEvents
import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.coreprovider.preferences.AdPreferencesUseCase
import com.garlano.ituner.usagetracker.UsageStorage
import androidx.core.os.bundleOf
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Loads and holds one app open ad of the configured ad unit (factory) and shows it on request. A held
 * ad older than four hours is loaded again; a failed load leaves the state WaterfallError until the
 * next loadAd.
 */
class AppOpenAdsWrapper(
    val factory: SimpleAdsConfiguration,
    val affectsInterstitials: Boolean,
    val adsConsent: AdsConsent,
    val adPrefsDataSource: AdPreferencesUseCase,
    val usageTracker: () -> UsageStorage,
    val application: Application,
    val onPaidEventListener: AdsPaidEventListener,
    val appOpenEvents: AppOpenEvents
) {
    @JvmField
    var isEnabled: Boolean = true
    @JvmField
    var phase: AppOpenAdConfig = AppOpenAdConfig.DEFAULT
    var status: AppOpenAdState = AppOpenAdState.Idle

    var loadedAd: AppOpenAd? = null
    var lastAdTimeMillis: Long = 0L

    /** The current remote settings, under the name the splash reads them by. */
    val settings: AppOpenAdConfig get() = phase

    @Synchronized
    fun updateRemoteParameters(enabled: Boolean, parameters: AppOpenAdConfig) {
        isEnabled = enabled
        phase = parameters
    }

    fun isShowing(): Boolean = status == AppOpenAdState.ShowingAd

    /** Same as loadAd: fills the (single entry) queue of this wrapper's ad unit. */
    fun fillAdQueue() = loadAd()

    @Synchronized
    fun loadAd() {
        if (!isEnabled) return
        when (status) {
            AppOpenAdState.LoadingAd, AppOpenAdState.ShowingAd -> return
            AppOpenAdState.ReadyAd -> if (loadedAd != null &&
                System.currentTimeMillis() - lastAdTimeMillis < TimeUnit.HOURS.toMillis(4)
            ) return
            else -> Unit
        }
        loadedAd = null
        if (factory.adUnitId.isBlank()) {
            status = AppOpenAdState.Idle
            return
        }

        status = AppOpenAdState.LoadingAd
        val request = AdRequest.Builder().apply {
            // Only an explicit true asks for non-personalized ads.
            if (adsConsent.isNonPersonalizedAds() == true) {
                addNetworkExtrasBundle(AdMobAdapter::class.java, bundleOf("npa" to "1"))
            }
        }.build()
        Timber.d("Loading app open ad (${factory.nickname})")
        AppOpenAd.load(application, factory.adUnitId, request, object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                synchronized(this@AppOpenAdsWrapper) {
                    ad.onPaidEventListener = AppOpenPaidEventListener(onPaidEventListener, 0)
                    loadedAd = ad
                    lastAdTimeMillis = System.currentTimeMillis()
                    status = AppOpenAdState.ReadyAd
                }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Timber.d("Failed to load app open ad: $error")
                synchronized(this@AppOpenAdsWrapper) {
                    loadedAd = null
                    status = AppOpenAdState.WaterfallError
                }
            }
        })
    }

    /**
     * Shows the held ad, if any, and tells whether it was asked to show. Without one, a load starts for
     * the next time. A shown ad counted as an impression is reported to appOpenEvents.
     */
    @Synchronized
    fun showAdIfAvailable(activity: Activity, countAsImpression: Boolean): Boolean {
        if (!isEnabled || isShowing()) return false
        val ad = loadedAd
        if (ad == null) {
            loadAd()
            return false
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                status = AppOpenAdState.ShowingAd
                if (countAsImpression) appOpenEvents.onShowSuccess()
            }

            override fun onAdDismissedFullScreenContent() {
                synchronized(this@AppOpenAdsWrapper) {
                    loadedAd = null
                    status = AppOpenAdState.Idle
                }
                adPrefsDataSource.setLastAppOpenDismissed(System.currentTimeMillis())
                loadAd()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                Timber.d("Failed to show app open ad: $error")
                synchronized(this@AppOpenAdsWrapper) {
                    loadedAd = null
                    status = AppOpenAdState.Idle
                }
            }
        }
        ad.show(activity)
        return true
    }

    @Synchronized
    fun onDestroy() {
        loadedAd?.fullScreenContentCallback = null
        loadedAd = null
        status = AppOpenAdState.Idle
    }
}
