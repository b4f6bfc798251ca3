/*
 * Owns at most one loaded app open ad for the ad unit in SimpleAdsConfiguration. load sends a
 * request only when no ad is held, and AppOpenLoadCallback stores the result in loadedAd. show
 * gives the held ad a full-screen callback and displays it unless one is already on screen.
 */
package com.garlano.coreprovider.ads.appopen

import android.app.Activity
import android.app.Application
import androidx.appcompat.app.Q
import com.airbnb.lottie.network.c
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.listeners.PaidEventListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenManager(
    val config: SimpleAdsConfiguration
) : AppOpenListener {
    /**
     * Set by the load callback, and cleared both on load failure and on dismissal.
     */
    var loadedAd: AppOpenAd? = null
    var isShowing = false

    fun load(
        application: Application?,
        nonPersonalizedAds: Boolean?,
        holder: Q?,
        paidEventListener: PaidEventListener
    ) {
        // While an ad is held, a second load before dismissal does nothing.
        if (loadedAd != null) return
        timber.log.Timber.d("Loading new request")

        AppOpenAd.load(
            application,
            config.adUnitId,
            AdRequest.Builder().apply {
                // Only an explicit true adds the npa extra; null is treated as personalized.
                if (nonPersonalizedAds == true)
                    addNetworkExtrasBundle(
                        AdMobAdapter::class.java,
                        com.google.firebase.b.c("npa" to "1")
                    )
            }.build(),
            AppOpenLoadCallback(
                manager = this,
                holder = holder,
                paidEventListener = paidEventListener
            )
        )
    }

    /**
     * Returns true only when an ad was handed over to be shown. isShowing is set later, by the
     * showed callback.
     */
    fun show(activity: Activity, callback: c?): Boolean =
        when {
            isShowing -> {
                timber.log.Timber.d("AppOpen is already showing")
                false
            }
            loadedAd != null -> {
                timber.log.Timber.d("About to show AppOpen ad")
                loadedAd!!.apply {
                    fullScreenContentCallback =
                        AppOpenFullScreenCallback(this@AppOpenManager, callback)
                    show(activity)
                }
                true
            }
            else -> {
                timber.log.Timber.d("Could not show AppOpen (not loaded)")
                false
            }
        }

}
