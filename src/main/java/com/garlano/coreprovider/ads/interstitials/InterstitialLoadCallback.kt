package com.garlano.coreprovider.ads.interstitials

import com.android.billingclient.api.x
import com.garlano.coreprovider.ads.appopen.AppOpenPaidEventListener
import com.garlano.coreprovider.ads.listeners.PaidEventListener
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.perf.metrics.Trace
import timber.log.Timber

/**
 * Listener for Interstitial Ad loading
 */
class InterstitialLoadCallback(
    val owner: AdMobInterstitial,
    val listener: x,
    val trace: Trace?,
    val paidEventListener: PaidEventListener
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        Timber.d("onAdFailedToLoad interstitial (${owner.config.nickname}): ${error.code} ${error.message}")
        listener.J()
    }

    override fun onAdLoaded(interstitial: InterstitialAd) {

        // An ad that MibeFen marks BLOCKED is reported like a load failure. It is never stored,
        // and its trace is not stopped.
        if (owner.mibeFenEnabled) {
            val mibeFenResult =
                MibeFen.getInterstitialResult(owner.mibeFenInterstitial)
            Timber.d("onAdLoaded() for ${owner.config.nickname}, MibeFen STATE => ${mibeFenResult.adStateResult}   blockReasons=${mibeFenResult.blockReasons}")
            if (mibeFenResult.adStateResult == AdStateResult.BLOCKED) {
                listener.J()
                return
            }
        }

        Timber.d("onAdLoaded(), interstitial ready (name=${owner.config.nickname})")
        // Trace errors are swallowed so they cannot prevent the ad from being stored and shown.
        runCatching { trace?.stop() }
        interstitial.onPaidEventListener = AppOpenPaidEventListener(paidEventListener, 2)

        owner.loadedAd = interstitial

        // The listener must carry the manager and entry in c_3 and d_3. Otherwise these casts
        // throw.
        val manager = listener.c_3 as InterstitialManager
        val entry = listener.d_3 as InterstitialEntry
        // State changes happen under the manager's lock and only while a load is active. A late
        // result after that only stores the ad.
        synchronized(manager) {
            if (manager.activeLoad != null) {
                val currentTimeMillis = System.currentTimeMillis()
                entry.state = InterstitialState.LOADED
                entry.loadedAtMs = currentTimeMillis
                // A successful load clears earlier retries.
                entry.retryCount = 0
                Timber.d("Interstitial for \"${entry.name}\" loaded (priority=${entry.priority})")
                val trigger = manager.pendingTrigger
                if (trigger != InterstitialTrigger.None) {
                    // When waiting for priority, only the first loader in the list may show
                    if (manager.waitForPriority) {
                        if (entry == manager.loadersByPriority.first()) {
                            InterstitialManager.showInterstitial(manager, entry, trigger)
                        }
                    } else {
                        InterstitialManager.showInterstitial(manager, entry, trigger)
                    }
                }
            }
        }

        // Attached on every accepted load, whether or not a show was triggered.
        interstitial.fullScreenContentCallback = com.ad4game.admobadapter.c(listener, 2)
    }
}
