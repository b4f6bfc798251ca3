/*
 * Keeps the application and asset key for later calls and, only when the key is non-blank and the
 * flag is set, starts the Bravovia SDK; the consent methods return early on a blank key.
 */
package com.garlano.bravovia

import android.app.Application
import io.bravovia.Bravovia

object BravoviaWrapper {

    lateinit var application: Application
    lateinit var assetKey: String

    fun init(application: Application, assetKey: String, enabled: Boolean) {
        this.application = application
        this.assetKey = assetKey

        // Both conditions must hold to start the SDK, and init must run first because the consent
        // methods read the lateinit fields.
        if (assetKey.isNotBlank() && enabled) {
            Bravovia.initialize(application, assetKey, true) { }
            Bravovia.enableBackgroundLocation(application, false)
        }

    }

    fun updateGdprConsent(tcString: String) {
        if(assetKey.isBlank()) return
    }

    fun updateNonGdprConsent(consent: Boolean) {
        if(assetKey.isBlank()) return
        Bravovia.Consent.set(application,consent)
    }
}
