/*
 * Passes CONSENT_RESET to a_2.u, then adds a type-6 AdsConsentDispatcher listener.
 */
package com.garlano.ituner

suspend fun consentResetCoroutine(app: ItunerApplication) {
    com.android.billingclient.ktx.a_2.u(StandaloneSdkInit.CONSENT_RESET)
    app.adsConsent.addListener(AdsConsentDispatcher(6))
}
