package com.garlano.coreprovider.consent.tcfextensions.googleac

/**
 * Used while no additional consent has been read: no provider is consented or disclosed.
 */
object TcfGoogleAdditionalConsentNoop : TcfGoogleAdditionalConsent {
    override fun hasUserConsented(providerId: String) = false

    override fun wasDisclosed(providerId: String) = false
}
