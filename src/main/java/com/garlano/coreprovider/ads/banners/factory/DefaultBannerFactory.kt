/*
 * Builds banners by nickname: looks up the nickname's configuration and picks the banner type from
 * its ad SDK, rejecting any SDK the factory can't build.
 */
package com.garlano.coreprovider.ads.banners.factory

import com.garlano.coreprovider.ads.banners.AdMobBanner
import com.garlano.coreprovider.ads.banners.BannerBase
import com.garlano.coreprovider.ads.domain.AdSdkNetwork
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration

internal class DefaultBannerFactory(
    configs: List<BannerAdsConfiguration>,
    defaultNetworksOrder: List<String>,
    private val enableMibeFen: () -> Boolean
) : BannerFactory(configs, defaultNetworksOrder) {

    override fun createBanner(nickname: String): BannerBase {
        // An unknown nickname throws IllegalArgumentException, and so does a Huawei configuration
        // through throwNotSupported.
        val config = configurations.firstOrNull { it.nickname == nickname } ?: throw IllegalArgumentException("Unknown network '$nickname'")
        return when (config.adSdk) {
            // enableMibeFen is read on each call, so every new banner gets the flag's current
            // value.
            AdSdkNetwork.ADMOB -> AdMobBanner(config, enableMibeFen.invoke())
            AdSdkNetwork.HUAWEI -> throwNotSupported(config)
        }
    }
}
