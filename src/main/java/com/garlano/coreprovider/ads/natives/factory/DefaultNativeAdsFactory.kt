/*
 * Builds a native ad request for a configured network nickname. The first configuration whose
 * nickname matches is used, and its adSdk picks the request type. ADMOB produces an
 * AdMobNativeAdRequest that also gets the current enableMibeFen() value, while HUAWEI goes to
 * throwNotSupported.
 */
package com.garlano.coreprovider.ads.natives.factory

import com.garlano.coreprovider.ads.domain.AdSdkNetwork
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.natives.NativeAdRequest
import com.garlano.coreprovider.ads.natives.admob.AdMobNativeAdRequest

class DefaultNativeAdsFactory(
        configurations: List<SimpleAdsConfiguration>,
        defaultNetworksOrder: List<String>,
        private val enableMibeFen: () -> Boolean
) : NativeAdsFactory(configurations, defaultNetworksOrder) {

    override fun createNative(nickname: String): NativeAdRequest {
        // An unknown nickname throws IllegalArgumentException. If nicknames repeat, only the first
        // matching entry in the list is ever used.
        val config = configurations.firstOrNull { it.nickname == nickname }
                ?: throw IllegalArgumentException("Unknown network '$nickname'")

        return when (config.adSdk) {
            // enableMibeFen is read each time a request is built, so a changed value applies to
            // the next request.
            AdSdkNetwork.ADMOB -> AdMobNativeAdRequest(config, enableMibeFen())
            AdSdkNetwork.HUAWEI -> throwNotSupported(config)
        }
    }

}
