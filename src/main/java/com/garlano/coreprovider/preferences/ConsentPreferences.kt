/*
 * Gives callers the app's default shared preferences and the key that holds the personalized-ads
 * consent flag.
 */
package com.garlano.coreprovider.preferences

import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class ConsentPreferences(application: Application) {
    val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(application)

    val personalizedAdsKey = "pref_other_consent_personalized_ads"
}
