/*
 * Groups the Amazon slot IDs, standard and premium, for banner, MREC banner and interstitial
 * placements.
 */
package com.garlano.coreprovider.ads.networks.amazon

data class AmazonSlots(
    val bannerPremiumSlotId: String,
    val bannerSlotId: String,
    val mrecBannerPremiumSlotId: String,
    val mrecBannerSlotId: String,
    val interstitialSlotId: String,
)
