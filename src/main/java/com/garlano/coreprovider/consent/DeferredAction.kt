package com.garlano.coreprovider.consent

import com.garlano.coreprovider.consent.listeners.ConsentCallback
import com.tordato.countryradios.screens.home.tabitem.TabItemFragment
import com.garlano.ituner.ItunerApplication
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.cellrebel.sdk.workers.CollectDeviceInfoWorker
import com.cellrebel.sdk.workers.CollectGameWorker
import com.cellrebel.sdk.workers.CollectTraceRouteWorker
import com.cellrebel.sdk.youtube.player.YouTubePlayer
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several deferred actions on [target], selected by [mode]. Modes 3, 5 to 7 and 10 to
 * 24 are [OtherDeferredAction]'s.
 */
open class DeferredAction(
    @JvmField val target: Any,
    @JvmField val mode: Int
) : Runnable {
    override fun run() {
        // A target that does not match the type expected by mode throws ClassCastException. Any
        // mode outside 0..28, negative ones included, treats target as a YouTubePlayer.
        when (mode) {
            // Unlike ConsentRunnable, an exception thrown by the callback is not caught here.
            0 -> (target as ConsentCallback).onConsentUpdated()
            // Stores consent as granted. saveConsent also posts its own notification to the main
            // thread.
            1 -> (target as ItunerApplication).adsConsent.saveConsent(true)
            2 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            4 -> MessagingServiceImpl.c(target as AppLovinCommunicatorMessage)
            8 -> MaxNativeAdView.c(target as MaxNativeAdView)
            9 -> MaxAdPlacer.c(target as MaxAdPlacer)
            // The home tab re-reads its list after a premium change.
            14 -> (target as TabItemFragment).viewModel.reload()
            25 -> {
                val worker = target as CollectDeviceInfoWorker
                try {
                    // This only releases whatever is waiting on the worker's latch. Exceptions are
                    // swallowed so that run never throws here.
                    worker.k.countDown()
                } catch (e: Exception) {
                }
            }
            26 -> {
                val worker = target as CollectGameWorker
                try {
                    worker.s.countDown()
                } catch (e: OutOfMemoryError) {
                } catch (e: Exception) {
                }
            }
            27 -> {
                val worker = target as CollectTraceRouteWorker
                try {
                    worker.t.countDown()
                } catch (e: Exception) {
                }
            }
            28 -> {
                val latch = target as CountDownLatch
                try {
                    // Same as the worker cases, applied to a bare latch.
                    latch.countDown()
                } catch (e: OutOfMemoryError) {
                } catch (e: Exception) {
                }
            }
            else -> (target as YouTubePlayer).e()
        }
    }
}
