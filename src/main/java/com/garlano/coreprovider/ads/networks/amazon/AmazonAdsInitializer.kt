/*
 * Sets up the global AdRegistration SDK from an app key, then registers banner slot groups and
 * stores the interstitial slot id for later lookup. When appKey is empty, init returns before
 * touching AdRegistration, so no slot groups exist and SLOT_ID_INTERSTITIAL stays empty. Consent
 * is applied in two places: init selects the Google CMP flavor for users inside the consent
 * region, and updateLegacyConsent pushes an explicit yes or no status, but only once
 * AdRegistration reports it is initialized.
 */
package com.garlano.coreprovider.ads.networks.amazon

import android.app.Application
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdSize
import com.garlano.coreprovider.consent.AdsConsent

@Suppress("ConstPropertyName")
object AmazonAdsInitializer {
    const val SLOT_GROUP_BANNER: String = "Tordato_SlotGroup_Banners"
    const val SLOT_GROUP_BANNER_PREMIUM: String = "Tordato_SlotGroup_Banners_Premium"
    /**
     * Anyone can read this, but only initInterstitialSlot writes it, so it holds an empty string
     * until init runs with a non-empty appKey.
     */
    var SLOT_ID_INTERSTITIAL: String = ""
        private set

    data class SlotInfo(val width: Int, val height: Int, val slotId: String)

    /**
     * Wraps each SlotInfo as a DTBAdSize in a new named group, adding them in list order.
     */
    private fun createSlotGroup(name: String, slots: List<SlotInfo>): AdRegistration.SlotGroup {
        val slotGroup = AdRegistration.SlotGroup(name)
        for (slotInfo in slots) {
            slotGroup.addSlot(DTBAdSize(slotInfo.width, slotInfo.height, slotInfo.slotId))
        }
        return slotGroup
    }

    /**
     * Each group is registered only when its slot id is non-empty, so either, both or neither
     * group may exist. Both groups use a single 320x50 size.
     */
    private fun initBannerSlotGroups(bannerPremiumSlotId: String, bannerSlotId: String) {
        if (bannerPremiumSlotId.isNotEmpty()) {
            AdRegistration.addSlotGroup(createSlotGroup(
                SLOT_GROUP_BANNER_PREMIUM,
                listOf(
                    SlotInfo(
                        320, 50,
                        bannerPremiumSlotId
                    )
                )
            ))
        }
        if (bannerSlotId.isNotEmpty()) {
            AdRegistration.addSlotGroup(createSlotGroup(
                SLOT_GROUP_BANNER,
                listOf(SlotInfo(320, 50, bannerSlotId))
            ))
        }
    }

    private fun initInterstitialSlot(slotId: String) {
        SLOT_ID_INTERSTITIAL = slotId
    }

    fun init(
        application: Application,
        adsConsent: AdsConsent,
        appKey: String,
        bannerPremiumSlotId: String,
        bannerSlotId: String,
        interstitialSlotId: String
    ) {
        if (appKey.isEmpty()) return
        AdRegistration.enableLogging(false)
        AdRegistration.enableTesting(false)
        AdRegistration.getInstance(appKey, application)
        AdRegistration.useGeoLocation(true)
        AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.ADMOB))
        if (adsConsent.isUserInsideConsentRegion()) {
            AdRegistration.setCMPFlavor(AdRegistration.CMPFlavor.GOOGLE_CMP)
        }

        initBannerSlotGroups(bannerPremiumSlotId, bannerSlotId)
        initInterstitialSlot(interstitialSlotId)
    }

    fun updateGdprConsent() {
        /* No-op, consent accessed in init with 'adsConsent.isUserInsideConsentRegion()'  */
    }

    /**
     * Nothing is sent unless consentChecked is true, so an unchecked state never overwrites a
     * status. For example, (true, false) sets EXPLICIT_NO, while (false, true) sets nothing.
     */
    fun updateLegacyConsent(consentChecked: Boolean, userHasConsented: Boolean) {
        if (AdRegistration.isInitialized() && consentChecked) {
            AdRegistration.setConsentStatus(
                if (userHasConsented) AdRegistration.ConsentStatus.EXPLICIT_YES else AdRegistration.ConsentStatus.EXPLICIT_NO)
        }
    }
}
