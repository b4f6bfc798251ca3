/*
 * Routes consent callbacks by the type code fixed at construction, so one class serves several
 * registrations. The task classes in this package each add an instance with a different code to
 * host.adsConsent. In onConsentChosen and onConsentUpdated, most codes build a ConsentResultTask
 * or ConsentUpdateAction from the result or flag plus a small index and pass it to
 * com.android.billingclient.ktx.a_2.u. A few codes act directly instead, such as updating
 * AdManager or setting the Inneractive GDPR flag with Crashlytics recording any exception.
 */
package com.garlano.ituner

import com.garlano.coreprovider.consent.listeners.ConsentListener
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.media.service2.dependencies.unavailable.ConsentResult
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * type is the only state and is read on every callback; codes outside 0 to 7 fall to the else
 * branches of both consent callbacks.
 */
class AdsConsentDispatcher(val type: Int) : ConsentListener {

    override fun onPopupShown(consent: Boolean) {
        when(type) {
            else -> {}
        }
    }

    /**
     * bool carries the full result; codes 3 to 6 forward it whole, code 7 reduces it to
     * isConsentGiven() and ignores the consent parameter, and codes 1 and 2 do nothing.
     */
    override fun onConsentChosen(consent: Boolean, bool: ConsentResult) {
        when (type) {
            // Code 0 updates AdManager's consent before reading the result.
            0 -> {
                AdManager.updateConsent()
                // the consent string must be present
                bool.tcString as String
            }

            1, 2 -> {}
            // Each code maps to its own first argument: 3 gives 0, 4 gives 1, 5 gives 3, 6 gives
            // 4, and any code above 7 or below 0 gives 5.
            3 -> com.android.billingclient.ktx.a_2.u(ConsentResultTask(0, bool))
            4 -> com.android.billingclient.ktx.a_2.u(ConsentResultTask(1, bool))
            5 -> com.android.billingclient.ktx.a_2.u(ConsentResultTask(3, bool))
            6 -> com.android.billingclient.ktx.a_2.u(ConsentResultTask(4, bool))
            7 -> {
                val consentGiven = bool.isConsentGiven()
                // Index 2 is used only here; onConsentUpdated uses 0, 1, 3 and 4 for codes 4, 5, 7
                // and the rest.
                com.android.billingclient.ktx.a_2.u(ConsentUpdateAction(consentGiven, 2))
            }

            else -> com.android.billingclient.ktx.a_2.u(ConsentResultTask(5, bool))
        }
    }

    /**
     * Here consent is the updated flag itself; codes 4, 5, 7 and the else branch forward it in a
     * ConsentUpdateAction, while code 1 ignores it and sends SdkAction(0, 4).
     */
    override fun onConsentUpdated(consent: Boolean) {
        when (type) {
            0 -> {}
            1 -> com.android.billingclient.ktx.a_2.u(SdkAction(0, 4))
            2 -> runCatching {
            }.exceptionOrNull()?.let { e ->
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // The runCatching wrapper makes a throw from the Inneractive SDK get recorded to
            // Crashlytics instead of escaping the listener callback.
            3 -> runCatching {
                InneractiveAdManager.setGdprConsent(consent)
            }.exceptionOrNull()?.let { e -> FirebaseCrashlytics.getInstance().recordException(e) }
            4 -> com.android.billingclient.ktx.a_2.u(ConsentUpdateAction(consent, 0))
            5 -> com.android.billingclient.ktx.a_2.u(ConsentUpdateAction(consent, 1))
            6 -> runCatching {
            }.exceptionOrNull()?.let { e -> FirebaseCrashlytics.getInstance().recordException(e) }
            7 -> com.android.billingclient.ktx.a_2.u(ConsentUpdateAction(consent, 3))
            else -> com.android.billingclient.ktx.a_2.u(ConsentUpdateAction(consent, 4))
        }
    }

    private fun setPurposeConsent(consent: Boolean) {

    }

    private fun setVendorConsent(consent: Boolean) {

    }

    private fun setThirdPartyConsent(consent: Boolean) {

    }

    private fun setLocationConsent(consent: Boolean) {

    }

    private fun setMarketingConsent(consent: Boolean) {

    }

    private fun setDataSharingConsent(consent: Boolean) {

    }

    private fun setPersonalizedAdsConsent(consent: Boolean) {

    }

    private fun setAdTargetingConsent(consent: Boolean) {

    }

    private fun setCrashReportingConsent(consent: Boolean) {

    }

    private fun setAnalyticsConsent(consent: Boolean) {

    }

    private fun revokePartnerConsent(consent: Boolean, bool: ConsentResult) {

    }

    private fun applyPartnerConsent(consent: Boolean, bool: ConsentResult) {

    }
}
