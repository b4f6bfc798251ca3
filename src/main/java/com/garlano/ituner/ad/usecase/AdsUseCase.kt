package com.garlano.ituner.ad.usecase

import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.natives.factory.NativeAdsFactory

/**
 * The ad units of each format, and the remote settings that tune them.
 */
interface AdsUseCase {
    val bannerFactory: List<BannerAdsConfiguration>
    val mrecBannerFactory: List<BannerAdsConfiguration>
    val interstitialFactory: List<InterstitialAdsConfiguration>
    val appOpenAdsFactory: SimpleAdsConfiguration
    val nativeAdsFactory: NativeAdsFactory

    /** Initialises the ad SDKs; once per process. */
    fun initAdSdks()

    /** Reads the MibeFen switch and parameters from Remote Config. */
    fun updateMibeFenParams()

    /** Applies the Remote Config values that tune the ad units. */
    fun refreshRemoteConfig()
}
