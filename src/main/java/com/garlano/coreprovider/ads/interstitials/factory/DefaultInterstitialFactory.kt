/*
 * Creates interstitials by network nickname, using the first configuration with that nickname to
 * choose the SDK: ADMOB gives an AdMobInterstitial and HUAWEI is rejected.
 */
package com.garlano.coreprovider.ads.interstitials.factory

import com.garlano.coreprovider.ads.domain.AdSdkNetwork
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.interstitials.AdMobInterstitial
import com.garlano.coreprovider.ads.interstitials.InterstitialBase

class DefaultInterstitialFactory(configurations: List<InterstitialAdsConfiguration>, defaultNetworksOrder: List<String>,
                                 private val enableMibeFen: () -> Boolean)
  : InterstitialFactory(configurations, defaultNetworksOrder) {

  override fun createInterstitial(nickname: String): InterstitialBase {
    // A nickname with no configuration throws IllegalArgumentException.
    val configuration = configurations.firstOrNull { it.nickname == nickname }
      ?: throw IllegalArgumentException("Unknown network '$nickname'")

    return when (configuration.adSdk) {
      // The flag is read again each time an interstitial is created.
      AdSdkNetwork.ADMOB -> AdMobInterstitial(configuration, enableMibeFen.invoke())
      AdSdkNetwork.HUAWEI -> throwNotSupported(configuration)
    }
  }
}
