package com.garlano.coreprovider.consent

import com.tordato.countryradios.screens.preferences.PreferencesFragment

/**
 * OtherDeferredAction's mode 19 (the settings screen after a premium change), moved here so that
 * the settings build without the other screens: the rows that depend on the purchase (buy pro,
 * app version, equalizer) are updated again.
 */
class PreferencesDeferredAction(target: Any, mode: Int) : DeferredAction(target, mode) {
    override fun run() {
        when (mode) {
            19 -> {
                val fragment = target as PreferencesFragment
                fragment.updatePreferenceContentBasedOnBilling()
                fragment.updatePreferenceContentBasedOnEqualizerAvailability()
            }
        }
    }
}
