/*
 * Passes the stored personalized-ads preference to SdkInitHelper.updateConsent.
 */
package com.tordato.countryradios.screens.main

import androidx.preference.PreferenceManager
import com.tordato.external.signal.SdkInitHelper

class PersonalAdsConsentSync(private val activity: MainActivity) {
    suspend fun run() {
        val application = activity.application
        // When the preference is missing, or the preferences object is null, true is passed.
        SdkInitHelper.updateConsent(
            application,
            PreferenceManager.getDefaultSharedPreferences(application)
                ?.getBoolean("pref_other_consent_personalized_ads", true) ?: true
        )
    }
}
