package com.garlano.coreprovider.ads.natives.factory

import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.natives.NativeAdRequest

/**
 * Holds the configured native networks and the order they are tried in. Nicknames in an order are
 * matched against SimpleAdsConfiguration.nickname.
 */
abstract class NativeAdsFactory(
    val configurations: List<SimpleAdsConfiguration>,
    val defaultNetworksOrder: List<String>,
) {

    /** Holds only known networks; an empty or all-unknown order falls back to the default one. */
    var currentNetworksOrder: List<String> = defaultNetworksOrder
        set(networksOrder) {
            val validated = networksOrder.filter { nickname -> configurations.any { it.nickname == nickname } }
            field = validated.ifEmpty { defaultNetworksOrder }
        }

    /**
     * @param nickname SimpleAdsConfiguration.nickname
     */
    @Throws(IllegalArgumentException::class)
    abstract fun createNative(nickname: String): NativeAdRequest

    fun throwNotSupported(configuration: SimpleAdsConfiguration): Nothing {
        throw IllegalArgumentException("Network '${configuration.nickname}' with type=${configuration.adSdk} isn't supported by this factory")
    }
}
