package com.garlano.ituner

import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.garlano.ituner.media.service2.dependencies.unavailable.ConsentResult
import com.inmobi.sdk.InMobiSdk
import org.json.JSONObject

/**
 * The consent form's answer handed to one ad SDK, chosen by kind: 0 Fyber, 1 HyBid, 2 InMobi,
 * 3 MobileFuse, 4 Unity Ads, any other kind Bravovia.
 */
class ConsentResultTask(private val kind: Int, private val result: ConsentResult) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> InneractiveAdManager.setGdprConsent(result.isGranted)
            1 -> ConsentUpdateAction(result.isGranted, 0)()
            2 -> {
                // The TC string goes along only when the form produced one.
                val consentObject = JSONObject()
                consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, result.isGranted)
                consentObject.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "1")
                result.tcString?.let { consentObject.put(InMobiSdk.IM_GDPR_CONSENT_IAB, it) }
                InMobiSdk.updateGDPRConsent(consentObject)
            }
            3 -> ConsentUpdateAction(result.isGranted, 1)()
            4 -> PrivacyConsentUpdater(ItunerApplication.instance, result, 2)()
            else -> ConsentUpdateAction(result.isGranted, 4)()
        }
    }
}
