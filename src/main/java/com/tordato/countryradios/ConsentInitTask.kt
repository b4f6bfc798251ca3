/*
 * Sets up ads consent at startup. It first works out from the default shared preferences whether
 * this is a first launch, then passes a ConsentGatedStartLauncher to a_2.u. It registers a consent
 * listener, calls h.w on the consent object, and finally starts a preference sync.
 */
package com.tordato.countryradios

import android.content.Context
import android.preference.PreferenceManager
import com.android.billingclient.ktx.a_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.slf4j.helpers.h

class ConsentInitTask(private val application: CountryRadiosApplication) {
    suspend operator fun invoke() {
        val defaultConsentPref = PreferenceManager.getDefaultSharedPreferencesName(application)
        val prefs = application.getSharedPreferences(defaultConsentPref, Context.MODE_PRIVATE)
        val personalizedAdsConsentCheckPrefName = "pref_other_consent_personalized_ads"
        var isFirstLaunch = true

        if (prefs != null) {
            // A first launch is one where the personalized-ads consent key was never written; if
            // prefs is null the value stays true.
            isFirstLaunch = !prefs.contains(personalizedAdsConsentCheckPrefName)
        }

        a_2.u(ConsentGatedStartLauncher(application))
        // The listener forwards adsEnabled to AppFirstLaunchManager only when this flag is true.
        val isPFL = AtomicBoolean(isFirstLaunch)
        application.adsConsent.listeners.add(object : ConsentStateListener {
            override fun onReady(adsEnabled: Boolean) {
                if (isPFL.get()) {
                    AppFirstLaunchManager.setValue(adsEnabled)
                }
            }
        })
        h.w(application.adsConsent)
        // The sync runs in GlobalScope, so invoke returns without waiting for it.
        GlobalScope.launch {
            PreferenceSyncTask(application, application)()
        }
    }
}
