/*
 * Gets the FirebaseAnalytics instance for the given context and, on construction, sets a fixed
 * device-platform user property, so each new instance writes it again.
 */
package com.garlano.coreprovider.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Helper context wrapper for initialization of [FirebaseAnalytics]
 */
class AnalyticsInitializer(applicationContext: Context) {
    val context = applicationContext
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Runs after both properties are set, because setDefaults needs firebaseAnalytics.
     */
    init {
        setDefaults()
    }

    private fun setDefaults() {
        firebaseAnalytics.setUserProperty(DEVICE_PLATFORM_PROP, DEVICE_PLATFORM)
    }

    companion object {
        const val DEVICE_PLATFORM_PROP = "DEVICE_PLATFORM"
        const val DEVICE_PLATFORM = "google"
    }
}
