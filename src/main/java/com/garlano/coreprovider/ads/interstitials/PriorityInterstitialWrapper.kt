package com.garlano.coreprovider.ads.interstitials

import android.app.Activity
import androidx.core.os.bundleOf
import com.garlano.coreprovider.ads.appopen.AppOpenPaidEventListener
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.listeners.AdsPaidEventListener
import com.garlano.coreprovider.ads.listeners.InterstitialEvents
import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.coreprovider.preferences.AdPreferencesUseCase
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import timber.log.Timber

/**
 * Loads one interstitial of every configured ad unit (factory, premium first) and shows the loaded one
 * listed first. With waitFirstForPremiumInterstitials, nothing is shown while the first (premium) unit
 * is still loading, so a lower one doesn't take its place.
 */
class PriorityInterstitialWrapper(
    val waitFirstForPremiumInterstitials: Boolean,
    affectsInterstitials: Boolean,
    val factory: List<InterstitialAdsConfiguration>,
    parameters: InterstitialDynamicParameters,
    val adsConsent: AdsConsent,
    adPreferencesDataSource: AdPreferencesUseCase,
    val onPaidEventListener: AdsPaidEventListener,
    interstitialEvents: InterstitialEvents
) : InterstitialBaseWrapper(affectsInterstitials, parameters, adPreferencesDataSource, interstitialEvents) {

    private val loaded = HashMap<String, InterstitialAd>()
    private val loading = HashSet<String>()

    override fun loadInterstitials(activity: Activity) {
        for (config in factory) {
            val nickname = config.nickname
            if (config.adUnitId.isBlank() || nickname in loaded || nickname in loading) continue
            loading.add(nickname)
            interstitialEvents.onLoadStart()
            Timber.d("Loading interstitial ($nickname)")
            val request = AdRequest.Builder().apply {
                if (adsConsent.isNonPersonalizedAds() == true) {
                    addNetworkExtrasBundle(AdMobAdapter::class.java, bundleOf("npa" to "1"))
                }
            }.build()
            InterstitialAd.load(activity, config.adUnitId, request, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    synchronized(this@PriorityInterstitialWrapper) {
                        if (loading.remove(nickname)) {
                            ad.onPaidEventListener = AppOpenPaidEventListener(onPaidEventListener, 2)
                            loaded[nickname] = ad
                        }
                    }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Timber.d("Failed to load interstitial ($nickname): $error")
                    synchronized(this@PriorityInterstitialWrapper) {
                        loading.remove(nickname)
                    }
                }
            })
        }
    }

    override fun showLoaded(activity: Activity): Boolean {
        val premium = factory.firstOrNull()?.nickname
        if (waitFirstForPremiumInterstitials && premium != null && premium in loading) return false
        val nickname = factory.map { it.nickname }.firstOrNull { it in loaded } ?: return false
        val ad = loaded.remove(nickname)!!
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                interstitialEvents.onDisplayed()
            }

            override fun onAdDismissedFullScreenContent() {
                synchronized(this@PriorityInterstitialWrapper) {
                    onInterstitialDismissed(this@PriorityInterstitialWrapper.activity)
                }
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                Timber.d("Failed to show interstitial ($nickname): $error")
                interstitialEvents.onShowFailed()
            }
        }
        Timber.d("Showing interstitial ($nickname)")
        ad.show(activity)
        return true
    }

    /** Loads under way can't be stopped: their results are dropped. */
    override fun cancelLoads() {
        loading.clear()
    }

    override fun destroyInterstitials() {
        loading.clear()
        loaded.values.forEach { it.fullScreenContentCallback = null }
        loaded.clear()
    }
}
