package com.garlano.coreprovider.cast

import android.content.SharedPreferences
import com.garlano.ituner.usagetracker.UsageStorage
import com.tordato.radios.no.R

/**
 * A preference change of the usage tracker, written into an editor the caller applies; [kind]
 * says which: 1 a new session starting at [timestamp] (seconds).
 */
class EditorAction(
    private val tracker: UsageStorage,
    private val timestamp: Long,
    private val kind: Int,
) {

    fun applyTo(editor: SharedPreferences.Editor) {
        when (kind) {
            // Session start: one more session, started now
            1 -> {
                val application = tracker.application
                editor.putInt(
                    application.getString(R.string.pref_key_other_sessions_count),
                    tracker.getOtherSessionsCount() + 1
                )
                editor.putLong(application.getString(R.string.pref_key_other_started_last_session_at), timestamp)
            }
        }
    }
}
