/*
 * Receives the alarm's broadcasts for three actions: starting the alarm, showing its notification,
 * and dismissing that notification. Each intent carries the alarm's weekday and Calendar, and
 * every branch works with notification id 1. The show branch builds the dismiss intent for this
 * same receiver, so the weekday and Calendar come back here unchanged. The start and dismiss
 * branches end in scheduleAlarm, which passes the weekday to AlarmSchedules.z or, for weekday 0,
 * switches the alarm preference off.
 */
package com.garlano.ituner.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.format.DateFormat

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.garlano.ituner.media.service2.AlarmService
import com.tordato.countryradios.fragments.FragmentUtils
import com.tordato.radios.no.R
import androidx.core.os.ConfigurationCompat

import java.util.Calendar

import com.garlano.ituner.utils.AlarmSchedules as K

import timber.log.Timber

class AlarmScheduler : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val theContext = context ?: return
        val theIntent = intent ?: return

        // Any other action, including a null one, is ignored before the extras are read.
        if (theIntent.action != ACTION_ALARM_START && theIntent.action != ACTION_ALARM_NOTIF_SHOW && theIntent.action != ACTION_ALARM_NOTIF_DISMISS) {
            return
        }

        // A missing weekday extra becomes -1, which scheduleAlarm skips entirely.
        val alarmWeekDay =
            theIntent.getIntExtra(EXTRA_WEEK_DAY, INVALID_WEEK_DAY)
        // Every accepted intent must carry a Calendar extra, because the cast is to a non-null
        // Calendar.
        val alarmCalendar = theIntent.getSerializableExtra(EXTRA_CALENDAR) as Calendar
        val alarmCancel = theIntent.getBooleanExtra(EXTRA_CANCEL, false)

        when (theIntent.action) {
            ACTION_ALARM_START -> {
                // Removes the notification that the show branch posts under id 1.
                NotificationManagerCompat.from(theContext).cancel(1)
                // In car mode the alarm service is not started, but scheduleAlarm below still
                // runs.
                if (FragmentUtils.isInCarMode(theContext)) {
                    Timber.d("Car mode detected, alarm will not play.")
                } else {
                    val notificationManager =
                        theContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    // Channels exist only from Android O. The channel is created once, and later
                    // calls find it and reuse it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(ALARM_CHANNEL_ID) == null) {
                        val notificationChannel = NotificationChannel(
                            ALARM_CHANNEL_ID,
                            "Alarm Channel",
                            NotificationManager.IMPORTANCE_HIGH
                        )
                        notificationChannel.description =
                            "Alerts that are displayed when the alarm is active"
                        notificationChannel.enableLights(true)
                        notificationChannel.lightColor = Color.RED
                        notificationChannel.enableVibration(true)
                        notificationManager.createNotificationChannel(notificationChannel)
                        Timber.d("createChannel: New channel created")
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Timber.d("createChannel: Existing channel reused")
                    }

                    val alarmIntent = Intent(theContext, AlarmService::class.java)
                    ContextCompat.startForegroundService(theContext, alarmIntent)
                }

                scheduleAlarm(theContext, alarmWeekDay, alarmCalendar, false)
            }
            ACTION_ALARM_NOTIF_SHOW -> {
                if (alarmCancel) {
                    NotificationManagerCompat.from(theContext).cancel(1)
                } else {
                    val intentDismiss = Intent(theContext, AlarmScheduler::class.java).apply {
                        action = ACTION_ALARM_NOTIF_DISMISS
                        putExtra(EXTRA_WEEK_DAY, alarmWeekDay)
                        putExtra(EXTRA_CALENDAR, alarmCalendar)
                    }

                    // The weekday is the request code, so each weekday gets its own PendingIntent.
                    // FLAG_CANCEL_CURRENT replaces an earlier one for the same weekday, so the new
                    // extras take effect.
                    val pendingIntent = PendingIntent.getBroadcast(
                        theContext,
                        alarmWeekDay,
                        intentDismiss,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    val currentConfiguration = theContext.resources.configuration
                    val locales = ConfigurationCompat.getLocales(currentConfiguration)
                    // The title is the alarm label, a colon and the alarm time. It is formatted
                    // for the first configured locale and the device's 12- or 24-hour setting.
                    val string = String.format(
                        locales.get(0),
                        "%s: %s",
                        theContext.getString(R.string.TRANS_PREF_ALARM),
                        DateFormat.getTimeFormat(theContext).format(alarmCalendar.time)
                    )

                    val builder = NotificationCompat.Builder(theContext, DEFAULT_NOTIFICATION_CHANNEL)
                    val n: Notification =
                        builder.setSmallIcon(R.drawable.ic_stat_pref_alarm).setContentTitle(string)
                            .addAction(
                                0,
                                theContext.getString(R.string.TRANS_GENERAL_DISMISS),
                                pendingIntent
                            ).build()
                    NotificationManagerCompat.from(theContext).notify(1, n)
                }
            }
            // Reached from the notification's dismiss action. It calls AlarmSchedules.z directly
            // with last flag true, then scheduleAlarm with cancelAlarm true.
            ACTION_ALARM_NOTIF_DISMISS -> {
                NotificationManagerCompat.from(theContext).cancel(1)
                K.z(theContext, alarmWeekDay, alarmCalendar, false, true)
                scheduleAlarm(theContext, alarmWeekDay, alarmCalendar, true)
            }
        }
    }

    companion object {
        /**
         * Weekday 0 makes scheduleAlarm switch the alarm preference off instead of calling
         * AlarmSchedules.
         */
        private const val NO_WEEK_DAY = 0
        /**
         * The default when the intent has no weekday extra; scheduleAlarm does nothing for it.
         */
        private const val INVALID_WEEK_DAY = -1

        const val ACTION_ALARM_START = "AlarmScheduler.ACTION_ALARM_START"
        const val ACTION_ALARM_NOTIF_SHOW = "AlarmScheduler.ACTION_ALARM_NOTIF_SHOW"
        const val ACTION_ALARM_NOTIF_DISMISS = "AlarmScheduler.ACTION_ALARM_NOTIF_DISMISS"
        const val EXTRA_WEEK_DAY = "AlarmScheduler.EXTRA_WEEK_DAY"
        const val EXTRA_CALENDAR = "AlarmScheduler.EXTRA_CALENDAR"
        const val EXTRA_CANCEL = "AlarmScheduler.EXTRA_CANCEL"
        const val ALARM_CHANNEL_ID = "AlarmChannelID"
        const val DEFAULT_NOTIFICATION_CHANNEL = "DEFAULT_NOTIFICATION_CHANNEL"

        /**
         * Routes by weekday. Any value other than 0 and -1 goes to AlarmSchedules.z with the given
         * cancel flag and false; 0 writes false to the alarm preference; -1 does nothing. Example:
         * weekday 3 calls z(context, 3, calendar, cancelAlarm, false).
         */
        fun scheduleAlarm(
            context: Context,
            weekday: Int,
            calendar: Calendar,
            cancelAlarm: Boolean
        ) {
            if (weekday != INVALID_WEEK_DAY && weekday != NO_WEEK_DAY) {
                K.z(context, weekday, calendar, cancelAlarm, false)
            } else if (weekday == NO_WEEK_DAY) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                // commit writes the change before returning, rather than in the background as
                // apply does.
                sharedPreferences?.edit(commit = true) {
                    putBoolean(context.getString(R.string.pref_key_alarm), false)
                }
            }
        }
    }

}
