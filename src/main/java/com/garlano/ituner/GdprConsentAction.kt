/*
 * Pushes the GDPR consent flag to the MBridge SDK for variants 0 and 1, or to Unity Ads metadata
 * for any other variant.
 */
package com.garlano.ituner

import com.mbridge.msdk.out.MBridgeSDKFactory
import com.unity3d.ads.metadata.MetaData

class GdprConsentAction(val application: ItunerApplication, val gdprConsent: Boolean, val variant: Int) : () -> Unit {
    override fun invoke() {
        when (variant) {
            // MBridge takes an integer status, so true maps to 1 and false maps to 0.
            0 -> MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(
                application,
                if (gdprConsent) {
                    1
                } else {
                    0
                }
            )

            // Variant 1 makes the same call as variant 0.
            1 -> MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(
                application,
                if (gdprConsent) {
                    1
                } else {
                    0
                }
            )

            else -> MetaData(application).apply {
                set("gdpr.consent", gdprConsent)
                // commit() applies the gdpr.consent value set just above.
                commit()
            }
        }
    }
}
