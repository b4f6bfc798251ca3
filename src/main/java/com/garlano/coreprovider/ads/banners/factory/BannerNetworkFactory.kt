/*
 * Turns a network nickname into a BannerAdLoader using the matching configuration. networks is the
 * default order that BannerManager cycles through. The MibeFen flag is read again for every loader
 * that is created, while collapsible is fixed at construction.
 */
package com.garlano.coreprovider.ads.banners.factory

import com.garlano.coreprovider.ads.banners.BannerAdLoader
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration

class BannerNetworkFactory(
    banners: List<BannerAdsConfiguration>,
    defaultNetworks: List<String>,
    mibeFenEnabled: () -> Boolean,
    collapsible: Boolean
) {

    private val banners = banners
    val networks = defaultNetworks
    private val mibeFenEnabled = mibeFenEnabled
    private val collapsible = collapsible

    init {
        defaultNetworks.forEach {
            if(banners.isNotEmpty()) {
                // The lookup result is not used
                banners.any { an -> an.nickname == it }
            }
        }
    }

    /**
     * With duplicate nicknames, the first configuration wins. An unknown nickname throws
     * IllegalArgumentException, which BannerManager catches in order to try the next network.
     */
    fun createBannerAd(networkName: String): BannerAdLoader =
        BannerAdLoader(
            banners.find { it.nickname == networkName } ?: throw IllegalArgumentException("Unknown network '$networkName'"),
            mibeFenEnabled.invoke(),
            collapsible
        )

}
