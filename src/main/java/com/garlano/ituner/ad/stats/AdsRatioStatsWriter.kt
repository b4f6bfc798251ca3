/*
 * Copies the ad-ratio counters held by the class into SharedPreferences in one editor batch,
 * together with the last-five-sessions list as text and the index for the next write.
 */
package com.garlano.ituner.ad.stats

import android.content.SharedPreferences

class AdsRatioStatsWriter(private val preferences: SharedPreferences) {

    fun write() {
        val editor = preferences.edit()
        editor.putLong("pref_ads_ratio_total_successful_plays", totalSuccessfulPlays)
        editor.putLong("pref_ads_ratio_total_interstitials", totalInterstitials)
        editor.putLong("pref_ads_ratio_total_sessions", totalSessions)
        editor.putInt(
            "pref_ads_ratio_current_session_interstitials",
            currentSessionInterstitials
        )
        val sb = StringBuilder()
        // aux counts the items so a comma goes before every item but the first: 3, 0, 2 becomes
        // "3,0,2", and an empty list is stored as "".
        var aux = 0
        for (n in lastFiveSessions) {
            aux++
            if (aux > 1) sb.append(",")
            sb.append(n.toString())
        }
        editor.putString("pref_ads_ratio_last_five_sessions", sb.toString())
        editor.putInt("pref_ads_ratio_next_write_index", nextWriteIndex)
        editor.apply()
    }
}
