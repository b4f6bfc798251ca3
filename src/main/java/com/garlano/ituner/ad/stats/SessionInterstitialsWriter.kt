/*
 * Saves only the current-session and total interstitial counts, under the same keys
 * AdsRatioStatsWriter uses, in one asynchronous apply.
 */
package com.garlano.ituner.ad.stats

import android.content.SharedPreferences

class SessionInterstitialsWriter(private val preferences: SharedPreferences) {

    fun write() {
        val editor = preferences.edit()
        editor.putInt("pref_ads_ratio_current_session_interstitials", currentSessionInterstitials)
        editor.putLong("pref_ads_ratio_total_interstitials", totalInterstitials)
        editor.apply()
    }
}
