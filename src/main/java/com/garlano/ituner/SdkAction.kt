package com.garlano.ituner

import com.garlano.coreprovider.ads.networks.amazon.AmazonAdsInitializer
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.vungle.ads.VunglePrivacySettings

/**
 * An ad SDK setting chosen by kind: 0 sets the Mintegral consent status to value, 1 the Vungle
 * GDPR status (value 1 opts in), any other kind hands the consent to Amazon.
 */
class SdkAction(private val value: Int, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(ItunerApplication.instance, value)
            1 -> VunglePrivacySettings.setGDPRStatus(value == 1, "1.0.0")
            else -> AmazonAdsInitializer.updateGdprConsent()
        }
    }

    companion object {
        // Until the user answers, Mintegral and Vungle get no consent.
        @JvmField
        val adsOff = SdkAction(0, 0)

        @JvmField
        val trackingOff = SdkAction(0, 1)
    }
}
