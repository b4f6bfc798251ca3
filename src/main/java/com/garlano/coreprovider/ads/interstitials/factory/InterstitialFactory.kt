/*
 * Base for interstitial factories that holds the configurations and a default network order.
 * Callers can replace currentNetworksOrder, but each assignment keeps only nicknames that have a
 * configuration, and falls back to the default order when nothing is left. Subclasses build the
 * actual ad in createInterstitial.
 */
package com.garlano.coreprovider.ads.interstitials.factory

import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.interstitials.InterstitialBase

abstract class InterstitialFactory(val configurations: List<InterstitialAdsConfiguration>,
                                   val defaultNetworksOrder: List<String>) {
  /**
   * The initial value skips the setter, so the default order itself is not filtered.
   */
  var currentNetworksOrder: List<String> = defaultNetworksOrder
    set(value) { field = validateNetworksOrder(value) }

  init {
    // Lookup result is not used; a missing configuration is tolerated
    defaultNetworksOrder.forEach { nickname ->
      configurations.any { it.nickname == nickname }
    }
  }

  private fun validateNetworksOrder(networksOrder: List<String>): List<String> {
    return if (networksOrder.isEmpty()) {
      defaultNetworksOrder
    } else {
      // For example, ["a","x"] with only "a" configured gives ["a"]; order and duplicates are
      // kept.
      val customNetworksOrder = networksOrder.filter { nickname ->
        configurations.firstOrNull { it.nickname == nickname } != null
      }
      if (customNetworksOrder.isEmpty()) {
        defaultNetworksOrder
      } else {
        customNetworksOrder
      }
    }
  }

  /**
   * Returning Nothing lets a subclass use this call as a branch of its when expression.
   */
  fun throwNotSupported(configuration: InterstitialAdsConfiguration): Nothing {
    throw IllegalArgumentException("Network '${configuration.nickname}' with type=${configuration.adSdk} " +
        "isn't supported by this factory")
  }
  @Throws(IllegalArgumentException::class)
  abstract fun createInterstitial(nickname: String): InterstitialBase
}
