package com.garlano.ituner

import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.garlano.coreprovider.consent.iab.IABTCFUtils
import com.unity3d.ads.metadata.MetaData

/**
 * Ad SDK consent at start, before any new answer reaches the listeners: CONSENT_INIT gives Fyber
 * the answer stored by the last consent form; CONSENT_RESET withdraws the Unity Ads consent while
 * no answer is stored.
 */
enum class StandaloneSdkInit : () -> Unit {
    CONSENT_INIT {
        override fun invoke() {
            val app = ItunerApplication.instance
            if (app.adsConsent.hasConsentAnswer()) {
                InneractiveAdManager.setGdprConsent(IABTCFUtils.canShowPersonalizedAds(app))
            }
        }
    },
    CONSENT_RESET {
        override fun invoke() {
            val app = ItunerApplication.instance
            if (!app.adsConsent.hasConsentAnswer()) {
                val metaData = MetaData(app)
                metaData.set("gdpr.consent", false)
                metaData.commit()
            }
        }
    }
}
