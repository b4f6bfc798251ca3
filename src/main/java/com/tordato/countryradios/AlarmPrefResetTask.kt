/*
 * Reads the alarm preference from the default shared preferences under a key taken from a string
 * resource. A missing key counts as off, so it is never written in that case.
 */
package com.tordato.countryradios

import androidx.preference.PreferenceManager
import com.tordato.radios.no.R
import com.garlano.ituner.utils.UserAlarmUseCase

/**
 * Turns the alarm pref off when it is on and UserAlarmUseCase.hasAlarmAndNotificationPermissions(application) returns false.
 */
class AlarmPrefResetTask(private val application: CountryRadiosApplication,
                         private val appContext: CountryRadiosApplication) {

    fun execute() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(application)
        val alarmPrefKey = appContext.getString(R.string.pref_key_alarm)

        if (prefs.getBoolean(alarmPrefKey, false)) {
            if (!UserAlarmUseCase.hasAlarmAndNotificationPermissions(application)) {
                // apply writes asynchronously, so execute returns before the change reaches disk.
                prefs.edit().putBoolean(alarmPrefKey, false).apply()
            }
        }
    }
}
