/*
 * Passes CONSENT_INIT to a_2.u, then adds a type-3 AdsConsentDispatcher listener.
 */
package com.garlano.ituner

suspend fun consentInitCoroutine(app: ItunerApplication,) {
    com.android.billingclient.ktx.a_2.u(StandaloneSdkInit.CONSENT_INIT)
    app.adsConsent.addListener(AdsConsentDispatcher(3))
}
