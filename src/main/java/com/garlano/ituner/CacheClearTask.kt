/*
 * Passes an SdkInitializer with code 4 on, then adds a ConsentListener with code 3 to
 * host.adsConsent.
 */
package com.garlano.ituner

class CacheClearTask(private val host: GeoTruthSettings) {
    suspend operator fun invoke() {
        com.android.billingclient.ktx.a_2.u(SdkInitializer(host, 4))
        host.adsConsent.addListener(ConsentListener(host, 3))
    }
}
