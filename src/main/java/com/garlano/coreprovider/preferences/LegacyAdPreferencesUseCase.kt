/*
 * Reads and writes a single personalized-ads consent flag in the app's default shared preferences
 * file.
 */
package com.garlano.coreprovider.preferences

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import android.preference.PreferenceManager

class LegacyAdPreferencesUseCase(application: Application) {
    private val settings = application.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(application), Context.MODE_PRIVATE)
    private val consentKey = "pref_other_consent_personalized_ads"

    fun legacyHasConsentedPersonalizedAds(): Boolean {
        // A missing key counts as consent, so this returns true until false is stored.
        return settings?.getBoolean(consentKey, true) ?: true
    }

    fun setLegacyConsentedPersonalizedAds(consented: Boolean) {
        settings?.edit {
            putBoolean(consentKey, consented)
        }
    }

    /**
     * Separates a flag that was never written from a stored true, which the getter cannot do.
     */
    fun userDataExists(): Boolean = settings?.contains(consentKey) ?: false
}
