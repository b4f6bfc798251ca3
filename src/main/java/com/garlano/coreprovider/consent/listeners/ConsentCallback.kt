package com.garlano.coreprovider.consent.listeners

/**
 * Told when the ads consent has been gathered (whether ads can be requested and personal data
 * processed) and when the stored consent changes.
 */
interface ConsentCallback {
    fun onConsentResult(can: Boolean, canProcess: Boolean, processed: Boolean)

    fun onConsentUpdated()
}
