/*
 * Rotates through an ordered list of banner networks for one container and keeps at most one live
 * loader. show() starts at the first network. Each loadBanner() replaces the current ad, asks the
 * factory for a loader and schedules a refresh after restartTimeMillis. tryNextNetwork() advances
 * the index; after a full wrap it counts a failed round and retries in 20 seconds. After three
 * failed rounds, loads are ignored until five minutes have passed since the last request, and
 * hide() stops everything and resets the counters.
 */
package com.garlano.coreprovider.ads.banners

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.garlano.coreprovider.ads.banners.factory.BannerNetworkFactory
import com.garlano.coreprovider.ads.listeners.PaidEventListener
import com.garlano.coreprovider.consent.AdsConsent
import com.mibefen.sdk.engine.MibeFen
import timber.log.Timber
import java.util.concurrent.TimeUnit

class BannerManager(
    placementId: String,
    private val factory: BannerNetworkFactory,
    private val dynamicParameters: BannerDynamicParameters,
    private val adsConsent: AdsConsent,
    private val paidEventListener: PaidEventListener
) {

    private val networkOrder = ArrayList<String>()
    var currentAd: BannerAdLoader? = null

    private var failedAttempts = 0
    private var lastRequestTime = 0L

    private var activity: Activity? = null
    var container: ViewGroup? = null

    @JvmField
    var networkIndex: Int = 0
    @JvmField
    var active = false

    /**
     * Looper.myLooper() is null on a thread without a looper, so the constructor must run on a
     * looper thread or the !! throws.
     */
    private val workerHandler = Handler(Looper.myLooper()!!)
    private val mainHandler = Handler(Looper.getMainLooper())

    @Synchronized
    fun show(activity: Activity, container: ViewGroup) {
        this.activity = activity
        this.container = container
        this.active = true
        this.networkIndex = 0
        loadBanner()
    }

    fun loadBanner() {
        cancelPending()
        if (activity == null || container == null || !active) {
            return
        }
        // Example: after the third failed round, with the last request 4 minutes 59 seconds ago,
        // toMinutes gives 4 and the request is dropped. Once 5 minutes have passed, the counter
        // resets to 0 and loading proceeds.
        if (failedAttempts >= 3) {
            val diffTime = System.currentTimeMillis() - lastRequestTime
            if (TimeUnit.MILLISECONDS.toMinutes(diffTime) < 5) {
                Timber.d("Ignoring banner request (exceeded max attempts = 3)")
                return
            } else {
                failedAttempts = 0
            }
        }

        destroyCurrentAd()

        networkOrder.clear()
        networkOrder.addAll(factory.networks)

        synchronized(this) {
            if (activity == null || networkOrder.isEmpty() || container == null || !active) {
                this.cancelPending()
                networkIndex = 0
                return@synchronized
            }

            this.destroyCurrentAd() // if banner exists clear it

            try {
                val networkName = networkOrder[networkIndex]
                currentAd = factory.createBannerAd(networkName)
                try {
                    // Stamped before each attempt, so the cooldown above is measured from the last
                    // request made, not from the last failure.
                    lastRequestTime = System.currentTimeMillis()

                    currentAd?.loadAd(
                        activity!!,
                        adsConsent.isNonPersonalizedAds(),
                        this@BannerManager,
                        paidEventListener
                    )

                } catch (e: Exception) {
                    Timber.e(e, "Banner load exception")
                    tryNextNetwork()
                }
            } catch (e: IllegalArgumentException) {
                tryNextNetwork()
            }
        }

        // This is reached even when the synchronized block returned early, so a refresh is
        // scheduled after every call that got past the first checks.
        workerHandler.removeCallbacksAndMessages(null)
        workerHandler.postDelayed(
            { loadBanner() },
            dynamicParameters.restartTimeMillis
        )
    }

    @Synchronized
    fun hide() {
        this.active = false
        this.cancelPending()
        this.destroyCurrentAd()
        this.networkIndex = 0
        this.failedAttempts = 0
        this.container?.removeAllViews()
        this.container?.visibility = View.GONE
        this.container = null
    }

    fun tryNextNetwork() {
        val networkName = if (networkIndex >= 0 && networkIndex <= networkOrder.lastIndex)
            networkOrder[networkIndex]
        else
            "INVALID"

        Timber.e("Error when showing $networkName banner.")
        // Example with three networks: index 2 becomes (3 mod 3) = 0, which marks a whole round as
        // failed.
        networkIndex = (networkIndex + 1).mod(networkOrder.size)
        if (networkIndex == 0) { // All networks failed
            failedAttempts++
            this.cancelPending()
            this.container?.visibility = View.GONE

            if (failedAttempts < 3) { // only retry next 3 times
                mainHandler.removeCallbacksAndMessages(null)
                mainHandler.postDelayed({
                    loadBanner()
                }, 20000L)
            }
        } else {
            loadBanner()
        }
    }

    fun destroyCurrentAd() {
        currentAd?.also { bannerAd ->
            if (bannerAd.mibeFenEnabled) {
                bannerAd.adView?.also {
                    MibeFen.removeBannerView(it)
                }
            }
            // MibeFen is unregistered right away, but destroy is posted to the main thread where
            // the view lives.
            Handler(Looper.getMainLooper()).post {
                bannerAd.adView?.destroy()
            }
        }
        // Cleared at once, so a following loadBanner never reuses a loader whose destroy is still
        // queued.
        currentAd = null
    }

    fun cancelPending() {
        // Each handler removes only its own messages, so the destroy posts made through a separate
        // Handler in destroyCurrentAd still run.
        mainHandler.removeCallbacksAndMessages(null)
        workerHandler.removeCallbacksAndMessages(null)
    }
}
