/*
 * Starts and cancels a sleep timer made of an exact elapsed-realtime alarm, which broadcasts
 * SleepTimerFinishedReceiver's intent, and an ongoing notification showing the stop time. Both
 * functions rebuild the same pending intent and share notification ID 3, so cancelSleepTimer can
 * undo what startSleepTimer set up. Cancelling also stores 0 as the started timestamp in the given
 * preferences.
 */
package com.garlano.ituner.utils

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import androidx.core.app.AlarmManagerCompat
import androidx.core.app.NotificationCompat
import com.garlano.itunerlib.R
import timber.log.Timber
import java.text.DateFormat
import java.util.Date

object UserSleepTimerUseCase {

    const val SLEEP_TIMER_NOTIFICATION_ID = 3
    const val DEFAULT_DURATION_MINUTES = 15

    fun cancelSleepTimer(
        context: Context,
        sharedPreferences: SharedPreferences,
    ) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = getPendingIntent(context)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
        notificationManager.cancel(SLEEP_TIMER_NOTIFICATION_ID)

        Timber.w("Cancel sleep timer")

        val editor = sharedPreferences.edit()
        editor.putLong(context.getString(R.string.pref_key_sleep_timer_started_timestamp), 0)
        editor.apply()
    }

    /**
     * Every call uses request code 29509 and the same receiver intent, so start and cancel address
     * one shared pending intent; FLAG_CANCEL_CURRENT drops any previous instance first.
     */
    private fun getPendingIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            29509,
            SleepTimerFinishedReceiver.intent(context),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    fun startSleepTimer(
        context: Context,
        sharedPreferences: SharedPreferences,
        now: Long,
    ) {
        val pendingIntent = getPendingIntent(context)
        // Despite the name, this value is in milliseconds: the duration in minutes times 60,000.
        // For example, the default 15 gives 900,000 ms.
        val intervalMinutes = 60 *
            1000 *
            sharedPreferences.getInt(
                context.getString(R.string.pref_key_sleep_timer_duration),
                DEFAULT_DURATION_MINUTES
            )
        // The alarm runs on the elapsed-realtime clock, which keeps counting in deep sleep and
        // ignores wall-clock changes. The WAKEUP type wakes the device to deliver it.
        val runAtTimestamp = SystemClock.elapsedRealtime() + intervalMinutes
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        AlarmManagerCompat.setExactAndAllowWhileIdle(
            alarmManager,
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            runAtTimestamp,
            pendingIntent
        )

        val stoppingTimeTextFormatted =
            DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(now + intervalMinutes))
        val notification =
            NotificationCompat.Builder(context, "DEFAULT_NOTIFICATION_CHANNEL")
                .setContentTitle(context.getString(R.string.TRANS_PREF_SLEEP_TIMER))
                .setContentText("Stopping at $stoppingTimeTextFormatted")
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setOngoing(true)
                .build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(SLEEP_TIMER_NOTIFICATION_ID, notification)

        Timber.w("Sleep timer will stop at: $stoppingTimeTextFormatted")
    }
}
