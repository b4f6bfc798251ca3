/*
 * Placement settings with the ad network given explicitly, not fixed. Data class equality covers
 * all three fields.
 */
package com.garlano.coreprovider.ads.domain

data class SimpleAdsConfiguration(
    val nickname: String,
    val adSdk: AdNetwork,
    val adUnitId: String
)
