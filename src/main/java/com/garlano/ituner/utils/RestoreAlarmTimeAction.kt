/*
 * Hands the stored alarm time and the alarm-enabled flag to a_2.u inside an AlarmTimeLogFunction,
 * and does nothing when no alarm time is stored.
 */
package com.garlano.ituner.utils

import android.content.Context
import androidx.preference.PreferenceManager
import com.android.billingclient.ktx.a_2
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.tordato.radios.no.R

class RestoreAlarmTimeAction(
    private val context: Context,
    private val analyticsManager: AnalyticsTracker,
) {

    operator fun invoke() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val storedAlarmTime =
            sharedPreferences.getString(context.getString(R.string.pref_key_alarm_time), null)

        // A missing, empty or whitespace-only time skips the call.
        if (!storedAlarmTime.isNullOrBlank()) {
            // Defaults to false when the preference was never written.
            val alarmEnabled = sharedPreferences.getBoolean(
                context.getString(R.string.pref_key_alarm),
                false
            )

            a_2.u(AlarmTimeLogFunction(storedAlarmTime, analyticsManager, alarmEnabled))
        }
    }

}
