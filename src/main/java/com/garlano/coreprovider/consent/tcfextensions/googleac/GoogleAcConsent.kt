package com.garlano.coreprovider.consent.tcfextensions.googleac

/**
 * The Google Additional Consent read from the consent form's answer, in the version it was stored.
 */
sealed interface GoogleAcConsent {
    /**
     * True when the user consented to the ad technology provider with this id.
     */
    fun hasVendorConsent(vendorId: String): Boolean
}
