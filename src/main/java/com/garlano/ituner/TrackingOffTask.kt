/*
 * Passes SdkAction.trackingOff on, then registers AdsConsentDispatcher(7), which reduces chosen
 * results to isConsentGiven().
 */
package com.garlano.ituner

class TrackingOffTask(private val host: GeoTruthSettings) {
    suspend operator fun invoke() {
        com.android.billingclient.ktx.a_2.u(SdkAction.trackingOff)
        host.adsConsent.addListener(AdsConsentDispatcher(7))
    }
}
