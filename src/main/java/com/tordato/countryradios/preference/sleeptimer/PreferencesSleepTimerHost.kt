/*
 * Carries out the settings screen's sleep timer actions for SleepTimerPreference: opening the
 * duration picker, starting the timer and stopping it. Each method casts c_3 to
 * PreferencesFragment to get its context, fragment managers and preferences. Starting first checks
 * the alarm and notification permissions. Without them, the row held in d_3 is reset and a
 * permission dialog is offered. With them, an exact wake-up alarm is set to fire
 * SleepTimerFinishedReceiver, and a notification shows the stop time. Stopping leaves the
 * cancellation to UserSleepTimerUseCase, using the same preferences.
 */
package com.tordato.countryradios.preference.sleeptimer

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.AlarmManagerCompat
import com.android.billingclient.api.x
import com.garlano.ituner.utils.SleepTimerFinishedReceiver
import com.garlano.ituner.utils.UserSleepTimerUseCase
import com.tordato.countryradios.screens.permissions.AlarmPermissionDialog
import com.tordato.countryradios.screens.preferences.PreferencesFragment
import com.tordato.countryradios.screens.preferences.loadPreviousRadio
import com.tordato.radios.no.R
import com.garlano.ituner.utils.UserAlarmUseCase
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The settings screen's part of the sleep timer row (SleepTimerPreference.host), moved here from
 * SleepTimerClickListener: c_3 is the PreferencesFragment, d_3 the SleepTimerPreference it shows.
 */
class PreferencesSleepTimerHost(val c_3: Any, val d_3: Any) : SleepTimerHost {
    override fun showDurationDialog(preference: SleepTimerPreference, key: String) {
        val fragment = c_3 as PreferencesFragment
        SleepTimerDurationDialog().apply {
            // The preference key to write under and the row's current minutes are passed to the
            // dialog as its arguments.
            arguments = com.google.firebase.b.c("com.tordato.EXTRA_PREF_KEY" to key, "com.tordato.EXTRA_INITIAL_VALUE" to preference.durationMinutes)
        }.show(fragment.parentFragmentManager, "preference.dialog")
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onTimerStarted(preference: SleepTimerPreference, stopAtMillis: Long) {
        val fragment = c_3 as PreferencesFragment
        val context = fragment.requireContext()

        // When hasAlarmAndNotificationPermissions returns false, the timer just started is reverted on d_3
        // and AlarmPermissionDialog is offered instead of scheduling.
        if (!UserAlarmUseCase.hasAlarmAndNotificationPermissions(context)) {
            with(d_3 as SleepTimerPreference) {
                if (isBindingInitialized) {
                    isRunning = false
                    startedAt = 0
                    updatePlayPauseState()
                    updateStoppingAt()
                    saveStartedTimestamp()
                }
            }
            // Showing a dialog after the fragment's state is saved would throw
            // IllegalStateException, so the dialog is skipped in that case.
            if (!fragment.childFragmentManager.isStateSaved) {
                with(AlarmPermissionDialog()) {
                    show(fragment.childFragmentManager, "ALARM_PERMISSIONS")
                }
            }
        } else {
            with(fragment.mediaBrowserConnection) {
                (d_3 as x?)?.let {
                    // Runs in GlobalScope on the Default dispatcher, so the load does not end when
                    // the fragment goes away.
                    GlobalScope.launch(Dispatchers.Default) {
                        fragment.loadPreviousRadio(it)
                    }
                }
            }
            val appContext = fragment.requireContext()
            val defaultSharedPreferences = fragment.preferenceManager.sharedPreferences!!

            // The request code is fixed and FLAG_CANCEL_CURRENT is set, so a new start replaces
            // any stop intent still pending from an earlier start.
            val requestCode = 29509
            val intent = Intent(appContext, SleepTimerFinishedReceiver::class.java).apply {
                action = "com.tordato.action.ACTION_STOP_TIMER"
            }
            val pendingIntent = PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            // The trigger time comes from the stored duration, 15 minutes by default, not from
            // stopAtMillis. For 15 minutes, 15 * 60 * 1000 gives 900000 ms after elapsedRealtime,
            // a clock that keeps counting through deep sleep.
            val minutePref = defaultSharedPreferences.getInt(appContext.getString(R.string.pref_key_sleep_timer_duration), 15)
            val offset = minutePref * 60 * 1000
            val triggerTime = SystemClock.elapsedRealtime() + offset
            val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The alarm is exact and allowed while idle, so the stop fires on time even in Doze.
            // ELAPSED_REALTIME_WAKEUP also wakes the device.
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent)

            val formattedStopAt = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(stopAtMillis))
            val builder = NotificationCompat.Builder(appContext, "DEFAULT_NOTIFICATION_CHANNEL")
                    .setContentTitle(appContext.getString(R.string.TRANS_PREF_SLEEP_TIMER))
                    .setContentText("Stopping at $formattedStopAt")

            val notification: Notification = builder.setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                    .setAutoCancel(true)
                    .build()
            val mng = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The notification id is fixed at 3, so a later start replaces this notice instead of
            // adding a second one.
            mng.notify(3, notification)
            Timber.w("Sleep timer will stop at: $formattedStopAt")
        }
    }

    override fun onTimerStopped(preference: SleepTimerPreference) {
        val fragment = c_3 as PreferencesFragment
        val context = fragment.requireContext()
        val defaultSharedPreferences = fragment.preferenceManager.sharedPreferences!!

        // The cancellation uses the same shared preferences that the start read its duration from.
        UserSleepTimerUseCase.cancelSleepTimer(context, defaultSharedPreferences)
    }
}
