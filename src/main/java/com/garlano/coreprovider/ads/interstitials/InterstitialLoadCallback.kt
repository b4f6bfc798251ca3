/*
 * Receives the result of one AdMob interstitial load started by InterstitialLoadTask, either
 * directly or through the wrapper MibeFen returns. A failure is logged and forwarded. A success is
 * checked with MibeFen when it is enabled; the code then stops the trace, attaches the paid-event
 * listener, stores the ad on the owner, notifies the listener and finally sets the full-screen
 * callback.
 */
package com.garlano.coreprovider.ads.interstitials

import com.garlano.coreprovider.ads.appopen.AppOpenPaidEventListener
import com.garlano.coreprovider.ads.listeners.InterstitialEvents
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
    val listener: InterstitialEvents,
    val trace: Trace?,
    val paidEventListener: PaidEventListener
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        // Only the error code and message are logged here; the listener receives no error details.
        Timber.d("onAdFailedToLoad interstitial (${owner.config.nickname}): ${error.code} ${error.message}")
        listener.onAdFailedToLoad()
    }

    override fun onAdLoaded(interstitial: InterstitialAd) {

        // An ad that MibeFen marks BLOCKED is reported like a load failure. It is never stored,
        // and its trace is not stopped.
        if (owner.mibeFenEnabled) {
            val mibeFenResult =
                MibeFen.getInterstitialResult(owner.mibeFenInterstitial)
            Timber.d("onAdLoaded() for ${owner.config.nickname}, MibeFen STATE => ${mibeFenResult.adStateResult}   blockReasons=${mibeFenResult.blockReasons}")
            if (mibeFenResult.adStateResult == AdStateResult.BLOCKED) {
                listener.onAdFailedToLoad()
                return
            }
        }

        Timber.d("onAdLoaded(), interstitial ready (name=${owner.config.nickname})")
        // Errors from stopping the trace are dropped, so they cannot prevent the ad from being
        // stored and reported.
        runCatching { trace?.stop() }
        interstitial.onPaidEventListener = AppOpenPaidEventListener(paidEventListener, 2)

        // Stored before listener.onAdLoaded, so a listener that reads owner.loadedAd already finds
        // this ad.
        owner.loadedAd = interstitial

        // The listener (the controller's callback for this item) marks it loaded.
        listener.onAdLoaded(owner)

        // Set only after the listener has been notified, so the full-screen callback is attached
        // once onAdLoaded has returned.
        interstitial.fullScreenContentCallback = com.ad4game.admobadapter.c(listener, owner, 2)
    }
}
