package com.garlano.ituner.ad.usecase

import android.app.Application
import android.os.Bundle
import com.garlano.coreprovider.ads.domain.AdNetwork
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.garlano.coreprovider.ads.domain.CustomSize
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.mibefen.MibeFenParams
import com.garlano.coreprovider.ads.natives.factory.DefaultNativeAdsFactory
import com.garlano.coreprovider.ads.natives.factory.NativeAdsFactory
import com.tordato.radios.no.R
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject
import timber.log.Timber

/**
 * The ad units come from the manifest meta-data (bundle), premium before plain AdMob; a missing key
 * gives an empty ad unit id, which is never loaded. MibeFen is on only with an api key.
 */
class AdsUseCaseImpl(
    val application: Application,
    bundle: Bundle?,
    private val mibeFenApiKey: String
) : AdsUseCase {

    var mibeFenEnabled = false
    var mibeFenParams: MibeFenParams = MibeFenParams.DEFAULT

    private fun adUnit(bundle: Bundle?, key: Int): String = bundle?.getString(application.getString(key)) ?: ""

    override val bannerFactory = listOf(
        BannerAdsConfiguration(NETWORK_ADMOB_PREMIUM, adUnit(bundle, R.string.manifest_key_pub_admob_banner_premium), null, "GROUP_BANNERS_PREMIUM"),
        BannerAdsConfiguration(NETWORK_ADMOB, adUnit(bundle, R.string.manifest_key_pub_admob_banner), null, "GROUP_BANNERS_NORMAL")
    )

    override val mrecBannerFactory = listOf(
        BannerAdsConfiguration(NETWORK_ADMOB_PREMIUM, adUnit(bundle, R.string.manifest_key_pub_admob_mrec_banner_premium), CustomSize(), "GROUP_MREC_PREMIUM"),
        BannerAdsConfiguration(NETWORK_ADMOB, adUnit(bundle, R.string.manifest_key_pub_admob_mrec_banner), CustomSize(), "GROUP_MREC_NORMAL")
    )

    override val interstitialFactory = listOf(
        InterstitialAdsConfiguration(NETWORK_ADMOB_PREMIUM, adUnit(bundle, R.string.manifest_key_pub_admob_interstitial_premium), null),
        InterstitialAdsConfiguration(NETWORK_ADMOB, adUnit(bundle, R.string.manifest_key_pub_admob_interstitial), null)
    )

    override val appOpenAdsFactory = SimpleAdsConfiguration(
        NETWORK_ADMOB, AdNetwork.ADMOB, adUnit(bundle, R.string.manifest_key_pub_admob_app_open)
    )

    override val nativeAdsFactory: NativeAdsFactory = DefaultNativeAdsFactory(
        listOf(
            SimpleAdsConfiguration(NETWORK_ADMOB_PREMIUM, AdNetwork.ADMOB, adUnit(bundle, R.string.manifest_key_pub_admob_native_premium)),
            SimpleAdsConfiguration(NETWORK_ADMOB, AdNetwork.ADMOB, adUnit(bundle, R.string.manifest_key_pub_admob_native))
        ),
        listOf(NETWORK_ADMOB_PREMIUM, NETWORK_ADMOB)
    ) { mibeFenEnabled }

    override fun initAdSdks() {
        MobileAds.initialize(application)
    }

    /**
     * MibeFen is on only with an api key and a true ENABLE_MIBEFEN (default or remote value); its
     * parameters come from the MIBEFEN_PARAMS JSON, DEFAULT when unset or malformed.
     */
    override fun updateMibeFenParams() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        mibeFenEnabled = mibeFenApiKey.isNotBlank() && remoteConfig.getValue("ENABLE_MIBEFEN").let { value ->
            when (value.source) {
                1, 2 -> value.asBoolean()
                else -> false
            }
        }
        if (!mibeFenEnabled) return
        val paramsValue = remoteConfig.getValue("MIBEFEN_PARAMS")
        mibeFenParams = when (paramsValue.source) {
            1, 2 -> runCatching {
                val json = JSONObject(paramsValue.asString())
                MibeFenParams(
                    json.optBoolean("mute_sound", true),
                    json.optBoolean("check_banners", false),
                    json.optBoolean("check_mrec_banners", false),
                    json.optInt("interstitial_seconds", -1).takeIf { it >= 0 }
                )
            }.getOrNull() ?: MibeFenParams.DEFAULT
            else -> MibeFenParams.DEFAULT
        }
    }

    /** The order natives are tried in (HUAWEI_ADS_SELECT_NATIVES_V2, comma separated), then MibeFen. */
    override fun refreshRemoteConfig() {
        try {
            nativeAdsFactory.currentNetworksOrder = FirebaseRemoteConfig.getInstance()
                .getString("HUAWEI_ADS_SELECT_NATIVES_V2")
                .split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
        } catch (e: Exception) {
            Timber.e(e, "Error selecting natives")
        }
        updateMibeFenParams()
    }

    companion object {
        private const val NETWORK_ADMOB_PREMIUM = "admob_premium"
        private const val NETWORK_ADMOB = "admob"
    }
}
