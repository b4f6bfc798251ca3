package com.tordato.countryradios.screens.preferences

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withResumed

import com.garlano.coreprovider.consent.AdsConsent

// Waits until the fragment is resumed before showing the consent UI
suspend inline fun PreferencesFragment.consentFlow(changeConsent: Boolean, consentForm: AdsConsent, activity: FragmentActivity) {
    // The block runs once the lifecycle is at least RESUMED, so the form never opens on a paused
    // screen.
    this.lifecycle.withResumed {
        if (changeConsent) {
            consentForm.showConsentForm(activity, true)
        } else {
            consentForm.showNotGdprConsent(activity)
        }
    }
}
