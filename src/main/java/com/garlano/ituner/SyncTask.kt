/*
 * Passes an SdkInitializer with code 2 on, then registers AdsConsentDispatcher(4), which forwards
 * updates as ConsentUpdateAction with index 0.
 */
package com.garlano.ituner

class SyncTask(private val host: GeoTruthSettings) {
    suspend operator fun invoke() {
        com.android.billingclient.ktx.a_2.u(SdkInitializer(host, 2))
        host.adsConsent.addListener(AdsConsentDispatcher(4))
    }
}
