/*
 * Parses a dot-separated payload into provider ids and answers consent by exact id membership.
 */
package com.garlano.coreprovider.consent.tcfextensions.googleac

class TcfGoogleAdditionalConsentV1 private constructor(
        private val atpProviders: List<String>
) : TcfGoogleAdditionalConsent {

    override fun hasUserConsented(providerId: String) = atpProviders.contains(providerId)
    /**
     * Disclosure is never recorded, so this returns false for every id.
     */
    override fun wasDisclosed(providerId: String) = false

    companion object {
        fun decode(payload: String) = payload.split(".").let {
            TcfGoogleAdditionalConsentV1(it)
        }
    }
}
