package com.garlano.coreprovider.consent.tcfextensions.googleac

/**
 * The Google Additional Consent (IABTCF_AddtlConsent) of the user, by ad technology provider id.
 */
interface TcfGoogleAdditionalConsent {
    fun hasUserConsented(providerId: String): Boolean

    fun wasDisclosed(providerId: String): Boolean
}
