/*
 * Passes SdkAction.adsOff on, then adds a ConsentListener with code 2 to host.adsConsent.
 */
package com.garlano.ituner

class AdsOffTask(private val host: GeoTruthSettings) {
    suspend operator fun invoke() {
        com.android.billingclient.ktx.a_2.u(SdkAction.adsOff)
        host.adsConsent.addListener(ConsentListener(host, 2))
    }
}
