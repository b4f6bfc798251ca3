/*
 * After the device boots, restores the user's alarm when the app may set exact alarms. Otherwise
 * it asks for that permission, but only if the alarm preference is on.
 */
package com.garlano.ituner.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.tordato.radios.no.R
import timber.log.Timber

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Logs every broadcast, including ones this receiver then ignores.
        Timber.d("onReceive() was activated with action: ${intent?.action}")
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            val theContext = context ?: return

            // When canSetExactAlarmsOrTimers is true, scheduleAlarm runs. Otherwise showPermissionNotification runs, but only if the alarm preference is
            // on.
            if (UserAlarmUseCase.canSetExactAlarmsOrTimers(theContext)) {
                UserAlarmUseCase.scheduleAlarm(theContext)
            } else {
                Timber.w("onBootReceived() don't have permissions for scheduling alarm")
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(theContext)

                // A missing preference reads as false, so no notification is shown to users who
                // never enabled the alarm.
                if (sharedPreferences.getBoolean(theContext.getString(R.string.pref_key_alarm), false)) {
                    UserAlarmUseCase.showPermissionNotification(theContext)
                }
            }
        }
    }

}
