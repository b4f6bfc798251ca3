package com.garlano.coreprovider.consent.tcfextensions.googleac

/**
 * Version 1 ("1~id.id..."): only the ids of the consented providers.
 */
class GoogleAcV1Consent(
    val consentedIds: List<String>
) : GoogleAcConsent {
    override fun hasVendorConsent(vendorId: String) = consentedIds.contains(vendorId)
}
