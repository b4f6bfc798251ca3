/*
 * Saves just the total successful plays count under the shared ads-ratio key, applied
 * asynchronously.
 */
package com.garlano.ituner.ad.stats

import android.content.SharedPreferences

class SuccessfulPlaysWriter(private val preferences: SharedPreferences) {

    fun write() {
        val editor = preferences.edit()
        editor.putLong("pref_ads_ratio_total_successful_plays", totalSuccessfulPlays)
        editor.apply()
    }
}
