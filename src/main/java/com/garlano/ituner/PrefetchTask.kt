/*
 * Passes an SdkInitializer with code 1 on, then registers AdsConsentDispatcher(2) on
 * host.adsConsent.
 */
package com.garlano.ituner

class PrefetchTask(private val host: GeoTruthSettings) {
    suspend operator fun invoke() {
        com.android.billingclient.ktx.a_2.u(SdkInitializer(host, 1))
        host.adsConsent.addListener(AdsConsentDispatcher(2))
    }
}
