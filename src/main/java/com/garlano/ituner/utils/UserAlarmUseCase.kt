/*
 * Keeps the user's alarm working across exact-alarm permission changes and reboots. Alarm settings
 * are read from default shared preferences and passed to K.A. If the exact-alarm permission is
 * missing after boot and the alarm preference is on, an ongoing notification with ID 1110 sends
 * the user to the system settings screen for that permission. onAlarmPermissionChanged removes
 * that notification. Callers can also use the checks for notification and exact-alarm permission.
 */
package com.garlano.ituner.utils

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import com.garlano.ituner.preference.TimePreference
import com.garlano.itunerlib.R
import com.garlano.ituner.utils.AlarmSchedules as K
import timber.log.Timber

object UserAlarmUseCase {

    const val DEFAULT_TIME = "00:00"

    private const val NOTIFICATION_ID_PERMISSIONS = 1110
    private const val PENDING_INTENT_PERMISSION_REQUEST_CODE = 102

    /**
     * A null package name gives an intent with no data URI; otherwise the URI is "package:"
     * followed by the name, which targets that package.
     */
    private fun alarmPermissionIntent(packageName: String?): Intent {
        val uri: Uri? = packageName?.let { Uri.parse("package:$it") }
        return Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, uri)
    }

    private fun cancelPermissionNotification(context: Context) {
        val notifyMgr =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifyMgr.cancel(NOTIFICATION_ID_PERMISSIONS)
    }

    fun canSetExactAlarmsOrTimers(context: Context): Boolean {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The android S and above allows us to check if we have this special permission
            alarmManager.canScheduleExactAlarms()
        } else {
            // Before 31 all apps have this permission
            true
        }
    }

    /**
     * Both checks must pass; notifications are checked first, so the alarm service lookup is
     * skipped when notifications are off.
     */
    fun hasAlarmAndNotificationPermissions(context: Context) : Boolean =
        hasNotificationsEnabled(context) && canSetExactAlarmsOrTimers(context)

    fun hasNotificationsEnabled(context: Context): Boolean  {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        return notificationManagerCompat.areNotificationsEnabled()
    }

    private fun hasEnabledAlarms(context: Context): Boolean  {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)

        val preferenceKey = context.getString(R.string.pref_key_alarm)
        // A missing preference counts as a disabled alarm.
        return sharedPrefs.getBoolean(preferenceKey, false)
    }

    /**
     * Uses this app's own package name; FLAG_CANCEL_CURRENT replaces any earlier pending intent
     * with the same request code, and FLAG_IMMUTABLE keeps the intent's contents fixed.
     */
    private fun permissionIntent(context: Context): PendingIntent =
        PendingIntent.getActivity(
            context,
            PENDING_INTENT_PERMISSION_REQUEST_CODE,
            alarmPermissionIntent(context.packageName),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    fun onAlarmPermissionChanged(
        context: Context,
    ) {
        // The notification is removed whether or not permission was granted, so a revoked
        // permission gets no new reminder from this method.
        cancelPermissionNotification(context)

        if (canSetExactAlarmsOrTimers(context)) {
            scheduleAlarm(context)
        }
    }

    fun onBootReceived(
        context: Context
    ) {
        if (canSetExactAlarmsOrTimers(context)) {
            scheduleAlarm(context)
        } else {
            Timber.w("onBootReceived() don't have permissions for scheduling alarm")
            // Cannot schedule alarm: show notification if user has enabled the alarm
            if (hasEnabledAlarms(context)) {
                showPermissionNotification(context)
            }
        }
    }

    fun requestExactAlarmPermission(
        activity: Activity,
        packageName: String? = null,
    ) {
        // Below S this does nothing, since canSetExactAlarmsOrTimers already treats the permission
        // as granted there. With the default null package name, the settings screen gets no
        // package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val intent = alarmPermissionIntent(packageName)
            activity.startActivity(intent)
        }
    }

    fun scheduleAlarm(
        context: Context,
    ) {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)

        val timeString = sharedPrefs.getString(context.getString(R.string.pref_key_alarm_time), null)
        val days = sharedPrefs.getStringSet(context.getString(R.string.pref_key_alarm_days), null)
        val alarmEnabled = sharedPrefs.getBoolean(context.getString(R.string.pref_key_alarm), false)

        // Nothing is scheduled unless both time and days were saved. The enabled flag is passed as
        // read, false included, so K.A is called even for a disabled alarm.
        if (timeString != null && days != null) {
            K.A(
                context,
                days,
                TimePreference.parseHour(timeString),
                TimePreference.parseMinute(timeString),
                alarmEnabled
            )
        }
    }

    fun showPermissionNotification(context: Context) {
        val notificationTitle = context.getString(R.string.TRANS_ALARM_DISABLED)
        val notificationText = context.getString(R.string.TRANS_ALARM_PERMISSION_NOTIFICATION)
        val pendingIntent = permissionIntent(context)

        // The notification is ongoing so the user cannot swipe it away. Tapping the body and
        // tapping the action button both fire the same settings pending intent.
        val builder =
            NotificationCompat.Builder(context, "DEFAULT_NOTIFICATION_CHANNEL")
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .addAction(
                    NotificationCompat.Action(
                        android.R.drawable.ic_lock_idle_alarm,
                        context.getString(R.string.TRANS_ALARM_ENABLE_CTA),
                        pendingIntent
                    )
                )

        val notifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Reusing ID 1110 replaces any earlier copy and lets cancelPermissionNotification remove
        // it.
        notifyMgr.notify(NOTIFICATION_ID_PERMISSIONS, builder.build())
    }
}
