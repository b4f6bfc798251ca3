package com.garlano.coreprovider.consent.tcfextensions.googleac

/**
 * Version 2 ("2~id.id~dv.id.id"): the ids of the consented providers and of the disclosed ones.
 */
class GoogleAcV2Consent(
    val consentedIds: List<String>,
    val disclosedIds: List<String>
) : GoogleAcConsent {
    override fun hasVendorConsent(vendorId: String) = consentedIds.contains(vendorId)
}
