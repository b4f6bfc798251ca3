/*
 * Connects a BidMachine interstitial to the fullscreen adapter flow. Its details list two activity
 * class names. The BidMachine interstitial config is loaded on construction and again on reset.
 * createAd builds BidMachineAdData only when it gets an ad view, mediator data and a
 * FullscreenAdListener. On load and on show, sendWebViewEvent asks the extractor to search for a
 * WebView. If the load-time search finds none, the verification listener is told the ad was not
 * verified, with reason AD_VALIDATED_ON_DISPLAY.
 */
package p.haeg.webview

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class BidMachineInterstitialAdapter(adNetworkParams: GeoTruthHttpResult) : FullscreenAdapter(
    adNetworkParams,
    createDetails(adNetworkParams),
    detectActivity = false
) {

    /**
     * This is null when the provider returns another config type; sendWebViewEvent then passes 0
     * as the md value.
     */
    private var bidMachineConfig: BidMachineInterstitialConfig? = null

    init {
        // loadConfig comes first so bidMachineConfig is already populated when init runs.
        loadConfig()
        init(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            adFormatHasAd = null,
            isInvokedWhenLoadCalled = null
        )
    }

    override fun createAd(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?
    ) {
        // Any of the three early returns leaves adData unchanged rather than clearing it.
        if (adView == null) {
            return
        }
        if (mediatorExtraData == null) {
            return
        }
        // The safe cast means a listener of another type ends createAd silently.
        val listener = instance.adListener as? FullscreenAdListener ?: return
        adData = BidMachineAdData(
            adView,
            details?.info?.activityClassNames,
            AdFormat.INTERSTITIAL,
            mediatorExtraData,
            listener,
            sessionTracker
        )
    }

    /**
     * A null adView skips extraction entirely, so the callback never runs. Otherwise methodName
     * tags the extraction with its triggering event. The callback receives the WebView found, or
     * null.
     */
    private fun sendWebViewEvent(adView: Any?, methodName: String, callback: (WebView?) -> Unit) {
        if (adView == null) return
        // The md argument falls back to 0 when either the config or its adNetworksDetails is
        // missing.
        extractor.extract(
            ExtractionParams(
                instance.scope,
                AdDataType.BID_MACHINE_INTERSTITIAL_WV,
                adView,
                bidMachineConfig?.adNetworksDetails?.getMd() ?: 0,
                jsWrapperFlow,
                BidMachineInterstitialAdapter::class.java,
                methodName,
                callback = callback
            )
        )
    }

    override fun onShow(activity: Activity?) {
        super.onShow(activity)
        // On show, the search runs over the activity, not the ad object, and the empty callback
        // ignores the result.
        sendWebViewEvent(
            activity,
            "onAdDisplayed"
        ) { }
    }

    override fun onReset() {
        super.onReset()
        // The config is reloaded after the base reset, so later extractions use the current md
        // value.
        loadConfig()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        sendWebViewEvent(
            adNetworkView,
            "onAdLoaded"
        ) {
            // No WebView was found in the ad, so it could not be verified
            if (it == null) {
                // The mediator ad object and unit id reported here come from instance, not from
                // the BidMachine ad view.
                instance.verificationListener?.onAdNotVerified(
                    instance.mediatorExtraData.mediatorAdObject,
                    AdFormat.INTERSTITIAL,
                    AdSdk.BID_MACHINE,
                    instance.mediatorExtraData.mediatorAdUnitId,
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    instance.requestId,
                    instance.extras
                )
            }
        }
    }

    private fun loadConfig() {
        ConfigProvider.getInstance().getAdConfig(
            AdSdk.BID_MACHINE,
            AdFormat.INTERSTITIAL
        ).let {
            // The safe cast turns a mismatched or missing config into null instead of throwing.
            bidMachineConfig = it as? BidMachineInterstitialConfig
        }
    }

    companion object Factory {

        /**
         * Both class names go into the activity list that createAd later hands to
         * BidMachineAdData. The last AdInfo argument is null, so no PlayerDetails are attached,
         * unlike the rewarded interstitial adapter.
         */
        fun createDetails(adNetworkParams: GeoTruthHttpResult): AdDetails {
            val details = AdDetails(
                AdInfo(
                    adNetworkParams.sessionId,
                    adNetworkParams.adUnitId,
                    AdSdk.BID_MACHINE,
                    listOf(
                        "com.explorestack.iab.mraid.MraidActivity",
                        "io.bidmachine.rendering.ad.fullscreen.FullScreenActivity"
                    ),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorAdUnitId,
                    null
                )
            )
            return details
        }
    }

}
