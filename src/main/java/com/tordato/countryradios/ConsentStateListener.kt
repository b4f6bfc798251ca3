package com.tordato.countryradios

import com.garlano.coreprovider.consent.listeners.ConsentListener
import com.garlano.ituner.media.service2.dependencies.unavailable.ConsentResult

/**
 * A consent listener that is only told whether ads may use the user's consent, each time the
 * stored consent is updated.
 */
interface ConsentStateListener : ConsentListener {
    fun onReady(adsEnabled: Boolean)

    override fun onPopupShown(hasGivenConsent: Boolean) = Unit

    override fun onConsentChosen(hasGivenConsent: Boolean, consentResult: ConsentResult) = Unit

    override fun onConsentUpdated(gaveConsent: Boolean) = onReady(gaveConsent)
}
