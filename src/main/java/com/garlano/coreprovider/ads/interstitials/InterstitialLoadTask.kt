package com.garlano.coreprovider.ads.interstitials

import android.app.Activity
import com.garlano.coreprovider.ads.listeners.InterstitialEvents
import com.garlano.coreprovider.ads.listeners.PaidEventListener
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import timber.log.Timber

// Runnable posted to the main thread: kind 0 loads an AdMob interstitial.
class InterstitialLoadTask : Runnable {
    /**
     * Chosen by the constructor used. run casts the Any fields back to the types that constructor
     * accepted, so kind and field types must stay paired.
     */
    val kind: Int

    val owner: Any

    val traceSuffix: String

    val listener: Any

    val paidEventListener: Any

    val activity: Any

    val request: Any

    constructor(owner: AdMobInterstitial, listener: InterstitialEvents, paidEventListener: PaidEventListener, activity: Activity, request: AdRequest.Builder) {
        this.kind = 0
        this.owner = owner
        this.traceSuffix = "parallel"
        this.listener = listener
        this.paidEventListener = paidEventListener
        this.activity = activity
        this.request = request
    }

    // Kind 1 (the Vungle web view handler) is VungleWebViewLoadTask.

    override fun run() {
        when (kind) {
            0 -> {
                val owner = owner as AdMobInterstitial
                val listener = listener as InterstitialEvents
                val paidEventListener = paidEventListener as PaidEventListener
                val activity = activity as Activity
                val request = request as AdRequest.Builder
                // A RuntimeException while tracing or starting the load is logged and reported
                // through listener.onAdFailedToLoad(), so the loader never stays waiting.
                try {
                    val trace = owner.createTrace()
                    val callback = InterstitialLoadCallback(owner, listener, trace, paidEventListener)
                    // With MibeFen on, the wrapper it returns receives load results. A null
                    // wrapper falls back to the plain callback.
                    val externalCallback = if (owner.mibeFenEnabled) {
                        MibeFen.addInterstitial(
                            AdSdk.ADMOB,
                            owner.mibeFenInterstitial,
                            callback,
                            owner.taskQueue
                        )
                    } else null
                    // Posted through the main looper by AdMobInterstitial.loadAd, because Google
                    // Mobile Ads expects load calls on the main thread.
                    InterstitialAd.load(activity, owner.config.adUnitId, request.build(), externalCallback ?: callback)
                } catch (e: RuntimeException) {
                    Timber.e(e)
                    listener.onAdFailedToLoad()
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
