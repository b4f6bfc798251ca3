/*
 * Connects a GAM rewarded interstitial to the fullscreen adapter flow. Its details include
 * PlayerDetails that carry the audio-track data type. The GAM rewarded interstitial config is
 * loaded on construction and reset, and createAd passes it into GamAdData. On show, a
 * PlayerDataPoller built from that config receives the activity and is kept so onDestroy can stop
 * it. On load, a WebView located by reflection inside the ad view is pushed into jsWrapperFlow.
 */
package p.haeg.webview

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class RewardedInterstitialAdapter(adNetworkParams: GeoTruthHttpResult) : FullscreenAdapter(
    adNetworkParams,
    AdDetails(
        AdInfo(
            adNetworkParams.sessionId,
            adNetworkParams.adUnitId, AdSdk.GAM,
            listOf(
                "com.google.android.gms.ads.AdActivity"
            ),
            AdFormat.REWARDED_INTERSTITIAL,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.mediatorAdUnitId,
            PlayerDetails(
                PlayerParams(
                    AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL,
                    adUnitId = adNetworkParams.adUnitId,
                    dataType = AdDataType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                    logDataType = AdDataType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString()
                )
            )
        )
    ),
    detectActivity = false
) {

    /**
     * When this is null, onShow creates no poller and createAd passes a null config.
     */
    private var gamConfig: GAMRewardedInterstitialConfig? = null
    /**
     * Only the most recent poller is held; an earlier one is no longer referenced here once onShow
     * runs again.
     */
    private var activeTracker: PlayerDataPoller? = null

    init {
        // loadConfig runs before init so gamConfig is set when init starts.
        loadConfig()
        init(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            AdFormat2.REWARDED_INTERSTITIAL_AD_HTML,
            null
        )
    }

    override fun createAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // There is no null check here, unlike the BidMachine adapter, so GamAdData is built even
        // when adView or mediatorExtraData is null.
        adData = GamAdData(
            adObject = adView,
            allApplovinToHandle = details?.info?.activityClassNames,
            mediatorExtraData = mediatorExtraData,
            config = gamConfig,
            adFormat = AdFormat.REWARDED_INTERSTITIAL,
            cachingCallDataType = AdDataType.GAM_REWARDED_INTERSTITIAL_JSON,
            sessionTracker = sessionTracker
        )
    }

    override fun onDestroy() {
        activeTracker?.stopPoller()
        activeTracker = null
        super.onDestroy()
    }

    override fun onShow(activity: Activity?) {
        // Exceptions from the base onShow or from poller setup are logged, not rethrown.
        try {
            super.onShow(activity)
            gamConfig?.let { config ->
                PlayerDataPoller(
                    active = config.pollerActive,
                    interval = config.pollerInterval,
                    methodsMaxDepths = pollerParams.methodsMaxDepths,
                    listeners = pollerParams.listeners
                ).apply {
                    // The poller is stored before onActivityChanged, so onDestroy can still stop
                    // it if that call throws.
                    activeTracker = this
                    onActivityChanged(activity)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onReset() {
        // This does not call super.onReset; it reloads the config and resets adData directly.
        loadConfig()
        adData.reset()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // The md value comes from the config for the mediator and format; it is null when no
        // config is loaded.
        ReflectionUtil.findObject(
            AdDataType.GAM_REWARDED_INTERSTITIAL_WEBVIEW,
            WebView::class.java,
            adNetworkView,
            gamConfig
                ?.adNetworksDetails
                ?.getActualMd(
                    adData.mediatorName,
                    AdFormat.REWARDED_INTERSTITIAL
                )
        ) {
            // Whatever WebView the lookup hands to this callback updates jsWrapperFlow.
            jsWrapperFlow.update(it)
        }
    }

    private fun loadConfig() {
        ConfigProvider.getInstance().getAdConfig(
            AdSdk.GAM,
            AdFormat.REWARDED_INTERSTITIAL
        ).let {
            gamConfig = it as GAMRewardedInterstitialConfig
        }
    }

}
