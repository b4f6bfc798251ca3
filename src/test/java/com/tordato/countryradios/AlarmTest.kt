package com.tordato.countryradios

import android.app.AlarmManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import com.garlano.ituner.application.activities.AlarmActivity
import com.garlano.ituner.media.service2.AlarmService
import com.garlano.ituner.utils.AlarmScheduler
import com.garlano.ituner.utils.UserAlarmUseCase
import com.tordato.radios.no.R
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The alarm clock: an alarm set in the settings (time, days, on) is scheduled with AlarmManager
 * for the AlarmScheduler receiver; when it fires, the receiver starts AlarmService, which opens
 * AlarmActivity (and asks the playback service to play the alarm's station) and arms next week's.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmTest {

    @Test
    fun anAlarmSetInTheSettingsRingsThroughAlarmServiceAndAlarmActivity() {
        val app = RuntimeEnvironment.getApplication()
        // This test needs no playback: binding to the playback service (MediaService2) fails
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))

        // Monday at 07:30, alarm on, as the settings' alarm row stores it
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.pref_key_alarm_time), "07:30")
            .putStringSet(app.getString(R.string.pref_key_alarm_days), setOf(Calendar.MONDAY.toString()))
            .putBoolean(app.getString(R.string.pref_key_alarm), true)
            .commit()
        UserAlarmUseCase.scheduleAlarm(app)

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertEquals(1, alarms.size)
        val alarm = alarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        val ringsAt = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(Calendar.MONDAY, ringsAt.get(Calendar.DAY_OF_WEEK))
        assertEquals(7, ringsAt.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, ringsAt.get(Calendar.MINUTE))
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())

        // The alarm fires: AlarmManager sends its broadcast to the receiver (the services and
        // screens the app's start asked for are set aside first)
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(app).nextStartedService != null) continue
        while (shadowOf(app).nextStartedActivity != null) continue
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmScheduler::class.java.name, fired.component?.className)
        AlarmScheduler().onReceive(app, fired)

        val service = shadowOf(app).nextStartedService
        assertEquals(AlarmService::class.java.name, service?.component?.className)
        // The receiver armed the same day again, a week on
        val next = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        assertTrue(next.triggerAtTime >= alarm.triggerAtTime)

        // The system runs the service: it goes to the foreground and opens the alarm screen
        val alarmService = Robolectric.buildService(AlarmService::class.java, service).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(alarmService).lastForegroundNotification)
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(AlarmActivity::class.java.name, screen?.component?.className)

        // The alarm screen shows, with its dismiss, snooze and keep-playing buttons
        val activity = Robolectric.buildActivity(AlarmActivity::class.java, screen).setup().get()
        assertTrue(activity.binding.btnDismissAlarm.hasOnClickListeners())
        assertEquals(app.getString(R.string.TRANS_WELCOME_COUNTRY_RADIOS, app.getString(R.string.app_name)), activity.binding.tvTitle.text.toString())
    }

    @Test
    fun dismissingTheOccurrenceThatJustRangArmsTheOneAWeekLater() {
        val app = RuntimeEnvironment.getApplication()
        val rang = Calendar.getInstance().apply { add(Calendar.MINUTE, -1) }
        val dismiss = Intent(app, AlarmScheduler::class.java).setAction(AlarmScheduler.ACTION_ALARM_NOTIF_DISMISS)
            .putExtra(AlarmScheduler.EXTRA_WEEK_DAY, rang.get(Calendar.DAY_OF_WEEK))
            .putExtra(AlarmScheduler.EXTRA_CALENDAR, rang)
        AlarmScheduler().onReceive(app, dismiss)

        val next = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        val aWeekLater = (rang.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 7) }
        assertEquals(aWeekLater.timeInMillis, next.triggerAtTime)
    }
}
