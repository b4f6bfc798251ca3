package com.garlano.coreprovider.consent.tcfextensions.googleac

/**
 * Stands for an additional consent that is missing or can't be read: no provider is consented.
 */
object GoogleAcDefaults : GoogleAcConsent {
    override fun hasVendorConsent(vendorId: String) = false
}
