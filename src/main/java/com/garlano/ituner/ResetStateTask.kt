/*
 * Passes an SdkInitializer with code 0 on, then adds a ConsentListener with code 0 to
 * host.adsConsent.
 */
package com.garlano.ituner

class ResetStateTask(private val host: GeoTruthSettings) {
    suspend operator fun invoke() {
        com.android.billingclient.ktx.a_2.u(SdkInitializer(host, 0))
        host.adsConsent.addListener(ConsentListener(host, 0))
    }
}
