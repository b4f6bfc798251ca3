/*
 * Passes an SdkInitializer with code 3 on, then registers AdsConsentDispatcher(5) on
 * host.adsConsent.
 */
package com.garlano.ituner

class AdsOnTask(private val host: GeoTruthSettings) {
    suspend operator fun invoke() {
        com.android.billingclient.ktx.a_2.u(SdkInitializer(host, 3))
        host.adsConsent.addListener(AdsConsentDispatcher(5))
    }
}
