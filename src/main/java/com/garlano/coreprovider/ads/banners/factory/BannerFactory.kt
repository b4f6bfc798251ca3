package com.garlano.coreprovider.ads.banners.factory

import com.garlano.coreprovider.ads.banners.BannerBase
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration

/**
 * Holds the configured networks and the network order used to pick them. Nicknames in an order are
 * matched against BannerAdsConfiguration.nickname.
 */
internal abstract class BannerFactory(
    val configurations: List<BannerAdsConfiguration>,
    val defaultNetworksOrder: List<String>,
) {

    /** Has to hold **ONLY** already validated networks' order */
    var currentNetworksOrder: List<String> = defaultNetworksOrder
        set(networksOrder) {
            // Every assignment goes through validation, so the field never holds an empty order or
            // an order made only of unknown networks.
            field = validateNetworksOrder(networksOrder)
        }

    init {
        // Looks up each default network among the configurations; the result is not enforced
        defaultNetworksOrder.forEach { order ->
            configurations.any { conf ->
                conf.nickname == order
            }
        }
    }

    /**
     * Remove unsupported networks from [networksOrder]
     *
     * @return validated networks order which should be [currentNetworksOrder]. If result is empty list then use [defaultNetworksOrder]
     * */
    private fun validateNetworksOrder(networksOrder: List<String>): List<String> {
        // The default order is returned as-is, without filtering.
        if (networksOrder.isEmpty()) return defaultNetworksOrder

        // Keeps the caller's order and any duplicates, dropping only unknown nicknames. Example:
        // ["a","x","b"] with configs a and b gives ["a","b"].
        val validatedNetworks = networksOrder.mapNotNull { nickname ->
            nickname.takeIf { configurations.any { it.nickname == nickname } }
        }

        return if (validatedNetworks.isNotEmpty()) validatedNetworks
        else defaultNetworksOrder //means that networksOrder won't work because configurations doesn't have sdks from networksOrder
    }

    /**
     * @param nickname BannerAdsConfiguration.nickname
     */
    @Throws(IllegalArgumentException::class)
    abstract fun createBanner(nickname: String): BannerBase

    //used for createBanner
    fun throwNotSupported(configuration: BannerAdsConfiguration): Nothing {
        // Returns Nothing, so it can serve as a branch in a `when` expression.
        throw IllegalArgumentException("Network '${configuration.nickname}' with type=${configuration.adSdk} isn't supported by this factory")
    }
}
