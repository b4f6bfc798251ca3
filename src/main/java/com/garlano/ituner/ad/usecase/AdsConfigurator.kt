/*
 * Builds the ad factories from a Bundle of ad unit ids, with a premium and a normal configuration
 * for each ad kind, and keeps their remote-config-driven settings current. The factories get
 * lambdas instead of values, so each call reads mibeFenEnabled and mibeFenParams as
 * updateMibeFenParams last left them. refreshRemoteConfig later re-reads the native network order,
 * the fast app-open setup and the interstitial frequency caps. A remote value counts only when its
 * source is 1 or 2; any other source gives an empty or default result.
 */
package com.garlano.ituner.ad.usecase

import android.app.Application
import android.os.Bundle
import android.os.Handler
import androidx.emoji2.text.m
import androidx.media3.exoplayer.AppOpenAdsFactory
import com.garlano.coreprovider.ads.MibeFenInitializer
import com.garlano.coreprovider.ads.mibefen.MibeFenParams
import com.garlano.coreprovider.ads.appopen.AppOpenFastParameters
import com.garlano.coreprovider.ads.banners.factory.BannerNetworkFactory
import com.garlano.coreprovider.ads.domain.AdNetwork
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.garlano.coreprovider.ads.domain.CustomSize
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.domain.RemoteFrequencyCap
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.interstitials.factory.DefaultInterstitialFactory
import com.garlano.coreprovider.ads.natives.factory.DefaultNativeAdsFactory
import com.garlano.coreprovider.ads.natives.factory.NativeAdsFactory
import com.tordato.radios.no.R
import com.facebook.internal.y
import com.google.common.util.concurrent.c
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject
import timber.log.Timber

/**
 * bundle is only read in init and not kept; when it is null, every ad unit id below becomes "".
 */
class AdsConfigurator(
    val application: Application, bundle: Bundle?,
) {

    val appKey: String
    val bannerFactory: BannerNetworkFactory
    val collapsibleEnabled: Boolean
    val collapsibleBannerFactory: BannerNetworkFactory
    val mrecBannerFactory: BannerNetworkFactory
    val interstitialFactory: DefaultInterstitialFactory
    val appOpenAds: AppOpenAdsFactory
    val nativeFactory: NativeAdsFactory

    /**
     * Starts false, so every factory lambda returns false until updateMibeFenParams turns it on.
     */
    var mibeFenEnabled = false
    lateinit var mibeFenParams: MibeFenParams
    /**
     * Raw JSON text behind interstitialFrequencyCaps, compared on each fetch so an unchanged value
     * is not parsed again.
     */
    var lastFrequencyCapsJson: String
    var interstitialFrequencyCaps: List<RemoteFrequencyCap>

    init {
        appKey = "YOUR_MIBEFEN_APP_KEY"
        val adSdk = AdNetwork.ADMOB
        // Each ad unit id is looked up in the bundle under a key read from a string resource; a
        // missing bundle or key gives "".
        val bannerAds1 = BannerAdsConfiguration(
            NETWORK_ADMOB_PREMIUM,
            bundle?.getString(application.getString(R.string.manifest_key_pub_admob_banner_premium)) ?: "",
            null,
            "GROUP_BANNERS_PREMIUM"
        )

        val bannerAds2 = BannerAdsConfiguration(
            NETWORK_ADMOB,
            bundle?.getString(application.getString(R.string.manifest_key_pub_admob_banner)) ?: "",
            null,
            "GROUP_BANNERS_NORMAL"
        )

        // The check short-circuits, so mibeFenParams is read only once mibeFenEnabled is true.
        bannerFactory = BannerNetworkFactory(
            listOf(bannerAds1, bannerAds2),
            Companion.bannerPriority,
            { mibeFenEnabled && mibeFenParams.checkBanners },
            false
        )

        val bannerAds3 = BannerAdsConfiguration(
            NETWORK_ADMOB_PREMIUM,
            bundle?.getString(application.getString(R.string.manifest_key_pub_admob_collapsible_banner_premium)) ?: "",
            null,
            "GROUP_BANNERS_PREMIUM"
        )
        val bannerAds4 = BannerAdsConfiguration(
            NETWORK_ADMOB,
            bundle?.getString(application.getString(R.string.manifest_key_pub_admob_collapsible_banner)) ?: "",
            null,
            "GROUP_BANNERS_NORMAL"
        )

        // True only when the bundle holds non-blank values for both collapsible keys; for example,
        // a premium id with a blank normal id gives false. collapsibleBannerFactory is built
        // either way.
        collapsibleEnabled = bundle != null &&
            !bundle.getString(application.getString(R.string.manifest_key_pub_admob_collapsible_banner_premium)).isNullOrBlank() &&
            !bundle.getString(application.getString(R.string.manifest_key_pub_admob_collapsible_banner)).isNullOrBlank()
        // This is the only banner factory that passes true as the last argument; the regular and
        // MREC factories pass false.
        collapsibleBannerFactory = BannerNetworkFactory(
            listOf(bannerAds3, bannerAds4),
            Companion.bannerPriority,
            { mibeFenEnabled && mibeFenParams.checkBanners },
            true
        )

        // MREC configurations pass CustomSize() where the banners pass null, and they use their
        // own MREC group names.
        val bannerAds5 = BannerAdsConfiguration(
            NETWORK_ADMOB_PREMIUM,
            bundle?.getString(application.getString(R.string.manifest_key_pub_admob_mrec_banner_premium)) ?: "", CustomSize(),
            "GROUP_MREC_PREMIUM"
        )

        val bannerAds6 = BannerAdsConfiguration(
            NETWORK_ADMOB,
            bundle?.getString(application.getString(R.string.manifest_key_pub_admob_mrec_banner)) ?: "", CustomSize(),
            "GROUP_MREC_NORMAL"
        )

        // Gated on checkMrecBanners, while both other banner factories check checkBanners.
        mrecBannerFactory = BannerNetworkFactory(
            listOf(bannerAds5, bannerAds6),
            Companion.bannerPriority,
            { mibeFenEnabled && mibeFenParams.checkMrecBanners },
            false
        )

        val interstitialAds1 = InterstitialAdsConfiguration(
            NETWORK_ADMOB_PREMIUM,
            bundle?.getString(application.getString(R.string.manifest_key_pub_admob_interstitial_premium)) ?: "",
            null
        )
        // Only the normal interstitial gets a supplier, and AmazonNetworkSupplier reads
        // AmazonNetworkConstants.value on every call; the premium one passes null.
        val interstitialAds2 = InterstitialAdsConfiguration(
            NETWORK_ADMOB,
            bundle?.getString(application.getString(R.string.manifest_key_pub_admob_interstitial)) ?: "",
            AmazonNetworkSupplier
        )

        // Unlike the banner lambdas, this one depends only on mibeFenEnabled and never reads
        // mibeFenParams.
        interstitialFactory = DefaultInterstitialFactory(
            listOf(interstitialAds1, interstitialAds2),
            Companion.interstitialPriority
        ) { mibeFenEnabled }

        val nativeAds1 =
            SimpleAdsConfiguration(
                NETWORK_ADMOB_PREMIUM,
                adSdk,
                bundle?.getString(application.getString(R.string.manifest_key_pub_admob_native_premium)) ?: ""
            )
        val nativeAds2 =
            SimpleAdsConfiguration(
                NETWORK_ADMOB,
                adSdk,
                bundle?.getString(application.getString(R.string.manifest_key_pub_admob_native)) ?: ""
            )
        nativeFactory = DefaultNativeAdsFactory(
            listOf(nativeAds1, nativeAds2),
            Companion.nativePriority
        ) { mibeFenEnabled }

        val appOpenAds1 = SimpleAdsConfiguration(
            NETWORK_ADMOB,
            adSdk,
            bundle?.getString(application.getString(R.string.manifest_key_pub_admob_app_open)) ?: ""
        )
        // Read once here; refreshRemoteConfig later replaces the fast configuration and flag. A
        // parse failure or other source yields AppOpenFastParameters.EMPTY.
        val fastConfig = getAppOpenConfig()
        // The fast configuration takes the remote nickname plus "_fast", so "x" becomes "x_fast".
        val appOpenAds2 = SimpleAdsConfiguration(
            fastConfig.nickname + "_fast",
            adSdk,
            fastConfig.adUnit
        )
        appOpenAds = AppOpenAdsFactory(
            appOpenAds1,
            appOpenAds2,
            fastConfig.isFastModeEnabled
        )

        // Must be set before the fetch below, which compares against this field and overwrites it.
        lastFrequencyCapsJson = ""
        interstitialFrequencyCaps = fetchInterstitialFrequencyCaps()
    }

    /** Starts the ad SDKs; AdManager calls it once per process. */
    fun initAdSdks() {
        // Initializes the Google Mobile Ads SDK with the application context.
        MobileAds.initialize(application)
    }

    /**
     * MibeFen is enabled only with a non-blank app key and a true ENABLE_MIBEFEN from source 1
     * or 2.
     */
    fun updateMibeFenParams() {
        // Remote config sources 1 and 2 are the default and the remote value
        mibeFenEnabled =
            appKey.isNotBlank() && FirebaseRemoteConfig.getInstance().getValue("ENABLE_MIBEFEN").let { value ->
                when (value.source) {
                    // Any other source turns MibeFen off, whatever the value.
                    1, 2 -> value.asBoolean()
                    else -> false
                }
            }
        // When disabled, mibeFenParams keeps its last value and nothing is re-initialized.
        if (!mibeFenEnabled) {
            return
        }
        // Read only once MibeFen is enabled; a source other than 1 or 2 gives
        // MibeFenParams.DEFAULT.
        val paramsValue = FirebaseRemoteConfig.getInstance().getValue("MIBEFEN_PARAMS")
        val newParams = when (paramsValue.source) {
            // Missing JSON keys take defaults: mute_sound true, both check flags false, and
            // interstitial_seconds -1, which takeIf turns into null. So
            // {"interstitial_seconds":30} gives 30, a value of -5 gives null, and malformed JSON
            // falls back to DEFAULT.
            1, 2 -> paramsValue.asString()
                .runCatching {
                    val json = JSONObject(this)
                    MibeFenParams(
                        json.optBoolean("mute_sound", true),
                        json.optBoolean("check_banners", false),
                        json.optBoolean("check_mrec_banners", false),
                        json.optInt("interstitial_seconds", -1).takeIf { it >= 0 }
                    )
                }.getOrNull() ?: MibeFenParams.DEFAULT
            else -> MibeFenParams.DEFAULT
        }

        // Initialization is posted only on the first assignment or when the new params differ by
        // equals, so repeated calls with the same remote value do nothing.
        if (!::mibeFenParams.isInitialized || mibeFenParams != newParams) {
            mibeFenParams = newParams
            if (appKey.isNotEmpty()) {
                // Posting to a Handler on MibeFenInitializer.handlerThread's looper makes the work
                // run on that thread, not the caller's.
                Handler(MibeFenInitializer.handlerThread.value.looper)
                    .post(m(application, appKey, newParams, 18))
            }
        }
    }

    /**
     * An unchanged JSON string returns the stored interstitialFrequencyCaps, a source other than 1
     * or 2 gives an empty list, and any exception inside the block also gives an empty list.
     */
    fun fetchInterstitialFrequencyCaps(): List<RemoteFrequencyCap> =
        FirebaseRemoteConfig.getInstance().getValue("INTERSTITIAL_FREQUENCY_CAPS")
            .let { value ->
                when (value.source) {
                    1, 2 -> runCatching {
                        val json = value.asString()
                        // Only parse again when the remote value changed
                        if (lastFrequencyCapsJson != json) {
                            // Updated before parsing, so when a string fails to parse, the next
                            // identical string is not parsed again and the stored list is
                            // returned.
                            lastFrequencyCapsJson = json
                            c.f0(json)
                        } else {
                            interstitialFrequencyCaps
                        }
                    }.getOrDefault(emptyList())
                    else -> emptyList()
                }
            }

    /**
     * The three steps run independently: a failure in one is caught and the later steps still run.
     */
    fun refreshRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        try {
            // The remote string is split on commas, trimmed, and stripped of empty entries, so "
            // admob , ,admob_premium" gives [admob, admob_premium] and "" gives an empty list.
            val list = remoteConfig.getString("HUAWEI_ADS_SELECT_NATIVES_V2")
                .split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }

            // The order is replaced as a whole; if anything throws, the previous order stays and
            // the error is only logged.
            nativeFactory.currentNetworksOrder = list
        } catch (e: Exception) {
            Timber.e(e, "Error selecting natives")
        }


        runCatching {
            // Rebuilds the fast app-open configuration with AdNetwork.ADMOB, the same network init
            // uses through adSdk.
            getAppOpenConfig().let { appOpenConfig ->
                appOpenAds.f =
                    SimpleAdsConfiguration(
                        "${appOpenConfig.nickname}_fast",
                        AdNetwork.ADMOB,
                        appOpenConfig.adUnit
                    )
                appOpenAds.c_3 = appOpenConfig.isFastModeEnabled


            }
        }

        // If the fetch throws, the previous caps stay in place.
        runCatching {
            interstitialFrequencyCaps = fetchInterstitialFrequencyCaps()
        }
    }

    companion object {
        private const val NETWORK_ADMOB_PREMIUM = "admob_premium"
        private const val NETWORK_ADMOB = "admob"
        /**
         * Each priority list puts premium before normal, the same order as the configuration lists
         * passed alongside it.
         */
        val interstitialPriority = listOf(NETWORK_ADMOB_PREMIUM, NETWORK_ADMOB)
        val bannerPriority = listOf(NETWORK_ADMOB_PREMIUM, NETWORK_ADMOB)
        val nativePriority = listOf(NETWORK_ADMOB_PREMIUM, NETWORK_ADMOB)

        /**
         * It uses no instance state, so init can call it while the factories are still being
         * built.
         */
        fun getAppOpenConfig(): AppOpenFastParameters =
            FirebaseRemoteConfig.getInstance().getValue("USE_FAST_APP_OPENS").let { value ->
                when (value.source) {
                    1, 2 -> runCatching { y.V(value.asString()) }
                        .getOrDefault(AppOpenFastParameters.EMPTY)
                    else -> AppOpenFastParameters.EMPTY
                }
            }

    }

}
