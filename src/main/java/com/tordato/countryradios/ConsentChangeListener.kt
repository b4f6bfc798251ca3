package com.tordato.countryradios

import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.coreprovider.consent.listeners.ConsentListener
import com.garlano.ituner.media.service2.dependencies.unavailable.ConsentResult
import com.tordato.countryradios.screens.main.MainActivity

/**
 * Told of later changes of the ads consent. Kind 1 (the main screen's, added by
 * MainConsentCoroutine): a new choice or update is passed on to the SDKs by the main screen's
 * start after consent.
 */
class ConsentChangeListener(
    private val kind: Int,
    private val consentManager: AdsConsent,
    private val target: Any,
) : ConsentListener {

    override fun onPopupShown(hasGivenConsent: Boolean) = Unit

    override fun onConsentChosen(hasGivenConsent: Boolean, consentResult: ConsentResult?) = onConsentUpdated(hasGivenConsent)

    override fun onConsentUpdated(gaveConsent: Boolean) {
        when (kind) {
            1 -> (target as MainActivity).startAfterConsent()
        }
    }
}
