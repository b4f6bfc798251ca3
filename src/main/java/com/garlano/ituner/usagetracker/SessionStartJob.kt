/*
 * Handles a session start. It reads the stored other-session count and two saved times, then
 * applies an EditorAction for this timestamp to the default preferences. When the count is above
 * one, it hands the database, the count as text and both times as Dates to v0.L and v0.K.
 */
package com.garlano.ituner.usagetracker

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabaseCorruptException
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.cast.EditorAction
import com.garlano.ituner.ItunerApplication
import com.tordato.radios.no.R
import com.google.firebase.crashlytics.internal.model.v0
import io.cyvonex.geolocation.data.db.a_2
import java.util.Date
import kotlinx.coroutines.coroutineScope

class SessionStartJob(private val tracker: UsageStorage, private val timestamp: Long) {
    suspend fun start() {
        // These reads come before the editor below is applied, so nothing that editor writes can
        // show up in them.
        val otherSessionCount = tracker.getOtherSessionsCount()
        val lastStartedOtherSessionTime =
            a_2.v(tracker.application, R.string.pref_key_other_started_last_session_at, 0L)
        val lastLeftOtherSessionTime =
            a_2.v(tracker.application, R.string.pref_key_other_last_left_app_at, 0L)

        val editor = PreferenceManager.getDefaultSharedPreferences(tracker.application).edit()
        EditorAction(tracker, timestamp, 1).applyTo(editor)
        editor.apply()

        // With a count of zero or one, the database step is skipped.
        if (otherSessionCount > 1) {
            coroutineScope {
                try {
                    val daoSession = ItunerApplication.instance.getDatabase()
                    // Stored times are multiplied by 1000 because Date takes milliseconds; a
                    // missing value (default 0) becomes the epoch.
                    v0.L(
                        daoSession,
                        otherSessionCount.toString(),
                        Date(lastStartedOtherSessionTime * 1000)
                    )
                    v0.K(
                        daoSession,
                        otherSessionCount.toString(),
                        Date(lastLeftOtherSessionTime * 1000)
                    )
                } catch (e: SQLiteConstraintException) {
                    // ignored
                } catch (e: SQLiteDatabaseCorruptException) {
                    // ignored
                }
            }
        }
    }
}
