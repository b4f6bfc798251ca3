package com.garlano.ituner.ad.stats

import android.content.SharedPreferences
import com.garlano.ituner.analytics2.AnalyticsTracker

/**
 * Counters for the ads ratio: successful plays, interstitials shown (in all and in this session),
 * sessions, and the interstitial counts of the last five sessions in a ring buffer. They are kept
 * in the shared preferences under the "pref_ads_ratio_" keys that the writers of this package use.
 */
object AdStats {

    @JvmField
    var playCount: Long = 0L

    @JvmField
    var totalInterstitialCount: Long = 0L

    @JvmField
    var sessionCount: Long = 0L

    /** Interstitials shown in this session. */
    @JvmField
    var sessionInterstitialCount: Int = 0

    /** The running count moved into countHistory when a new session starts. */
    var currentCount: Int
        get() = sessionInterstitialCount
        set(value) {
            sessionInterstitialCount = value
        }

    @JvmField
    val countHistory: IntArray = IntArray(5)

    /** The next slot of countHistory to write; -1 before the first session ends. */
    @JvmField
    var historyIndex: Int = -1

    /**
     * Loads the stored counters.
     */
    @JvmStatic
    fun init(preferences: SharedPreferences, analyticsManager: AnalyticsTracker) {
        playCount = preferences.getLong("pref_ads_ratio_total_successful_plays", 0L)
        totalInterstitialCount = preferences.getLong("pref_ads_ratio_total_interstitials", 0L)
        sessionCount = preferences.getLong("pref_ads_ratio_total_sessions", 0L)
        sessionInterstitialCount = preferences.getInt("pref_ads_ratio_current_session_interstitials", 0)
        historyIndex = preferences.getInt("pref_ads_ratio_next_write_index", -1)
        val lastFive = preferences.getString("pref_ads_ratio_last_five_sessions", "") ?: ""
        countHistory.fill(0)
        lastFive.split(",").mapNotNull { it.trim().toIntOrNull() }.take(countHistory.size)
            .forEachIndexed { i, n -> countHistory[i] = n }
    }

    @JvmStatic
    fun save(preferences: SharedPreferences) {
        AdsRatioStatsWriter(preferences).write()
    }
}

internal val totalSuccessfulPlays: Long get() = AdStats.playCount
internal val totalInterstitials: Long get() = AdStats.totalInterstitialCount
internal val totalSessions: Long get() = AdStats.sessionCount
internal val currentSessionInterstitials: Int get() = AdStats.sessionInterstitialCount
internal val lastFiveSessions: List<Int> get() = AdStats.countHistory.toList()
internal val nextWriteIndex: Int get() = AdStats.historyIndex
