package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.garlano.ituner.utils.UserAlarmUseCase
import com.tordato.countryradios.screens.preferences.PreferencesFragment

/**
 * The settings screen's local broadcast receiver (kind 17 of the screens' receivers [d], kept
 * apart so that [d] builds without the settings): a change of the user's favorites or recents
 * refills the alarm's and sleep timer's station lists; alarm permissions granted from
 * AlarmPermissionDialog arm the stored alarm.
 */
class PreferencesReceiver(private val target: Any, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            17 -> {
                val fragment = target as PreferencesFragment
                if (intent.action == "com.garlano.ui.events.ALARM_PERMISSIONS_SUCCESS") {
                    UserAlarmUseCase.onAlarmPermissionChanged(context)
                } else {
                    fragment.updatePreferenceList()
                }
            }
        }
    }
}
