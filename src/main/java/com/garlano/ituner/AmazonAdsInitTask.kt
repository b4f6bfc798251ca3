/*
 * Reads the Amazon app id and the slot ids from string resources, bundles the slots into
 * AmazonSlots and passes host, key and slots on. It then registers AdsConsentDispatcher(1), whose
 * update branch sends SdkAction(0, 4).
 */
package com.garlano.ituner

import com.garlano.coreprovider.ads.networks.amazon.AmazonSlots
import com.tordato.radios.no.R

class AmazonAdsInitTask(private val host: GeoTruthSettings) {
    suspend operator fun invoke() {
        val amazonKey = host.getString(R.string.amazon_app_id)
        // There are two sizes, 320x50 banner and MREC, each with a premium and a regular slot,
        // plus one interstitial slot.
        val amazonSlots = AmazonSlots(
            bannerPremiumSlotId = host.getString(R.string.amazon_banner_premium_320x50),
            bannerSlotId = host.getString(R.string.amazon_banner_320x50),
            mrecBannerPremiumSlotId = host.getString(R.string.amazon_banner_premium_mrec),
            mrecBannerSlotId = host.getString(R.string.amazon_banner_mrec),
            interstitialSlotId = host.getString(R.string.amazon_interstitial)
        )
        com.android.billingclient.ktx.a_2.u(androidx.fragment.app.m(host, amazonKey, amazonSlots, 1))
        host.adsConsent.addListener(AdsConsentDispatcher(1))
    }
}
