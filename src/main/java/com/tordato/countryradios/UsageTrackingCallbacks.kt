/*
 * Tracks app sessions and per-session ad counts. k hands the current time in seconds to
 * LastLeftAppSaver on a background coroutine. l compares the time it gets from a_2.v for the
 * last-left preference key (with 0L passed as the default) against now. When more than two hours
 * have passed, l starts a SessionStartJob, rolls AdStats into its history and writes the ad ratio
 * stats in the background.
 */
package com.tordato.countryradios

import android.app.Activity
import android.support.v4.media.d
import com.garlano.ituner.ad.stats.AdStats
import com.garlano.ituner.ad.stats.AdsRatioStatsWriter
import com.garlano.ituner.usagetracker.LastLeftAppSaver
import com.garlano.ituner.usagetracker.SessionStartJob
import com.tordato.radios.no.R
import io.cyvonex.geolocation.data.db.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UsageTrackingCallbacks(private val application: CountryRadiosApplication) :
        d(4) {
    override fun k(lastActivity: Activity) {
        val tracker = application.appUsageTracker
        // Whole seconds, the same unit as the 7200-second threshold in l.
        val now = System.currentTimeMillis() / 1000L
        GlobalScope.launch(Dispatchers.Default) {
            LastLeftAppSaver(tracker, now).save()
        }
    }

    override fun l(firstActivity: Activity) {
        val tracker = application.appUsageTracker
        val lastLeftAt = a_2.v(tracker.application, R.string.pref_key_other_last_left_app_at, 0L)
        val now = System.currentTimeMillis() / 1000L
        // A new session starts after more than two hours away
        val isNewSession = now - lastLeftAt > 7200L
        if (isNewSession) {
            GlobalScope.launch(Dispatchers.Default) {
                SessionStartJob(tracker, now).start()
            }
        }
        if (isNewSession) {
            val prefs = application.sharedPreferences
            // Moves the running count into the per-session ring buffer
            val index = AdStats.historyIndex
            // An index of -1 means no slot was filled yet, so nothing is stored and the index
            // becomes 0; with index 2 and size 3, the count goes into slot 2 and the index wraps
            // to 0.
            if (index != -1) {
                AdStats.countHistory[index] = AdStats.currentCount
            }
            AdStats.historyIndex = (index + 1) % AdStats.countHistory.size
            // The running count restarts at zero for the new session, and sessionCount grows by
            // one.
            AdStats.currentCount = 0
            AdStats.sessionCount += 1L
            GlobalScope.launch(Dispatchers.Default) {
                AdsRatioStatsWriter(prefs).write()
            }
        }
    }
}
