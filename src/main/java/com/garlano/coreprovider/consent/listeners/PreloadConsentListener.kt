package com.garlano.coreprovider.consent.listeners

/**
 * Told when the consent info request starts and when it ends.
 */
interface PreloadConsentListener {
    fun onRequestStarted()

    fun onRequestFinished(success: Boolean, isUserInsideEea: Boolean, needsConsentOption: Boolean)
}
