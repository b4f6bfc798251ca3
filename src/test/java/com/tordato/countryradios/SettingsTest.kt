package com.tordato.countryradios

import android.app.AlarmManager
import android.content.ComponentName
import android.content.Context
import android.view.View
import androidx.preference.PreferenceManager
import com.garlano.ituner.utils.SleepTimerFinishedReceiver
import com.tordato.countryradios.preference.alarm.AlarmPreference
import com.tordato.countryradios.preference.sleeptimer.SleepTimerPreference
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.radios.no.R
import com.garlano.stationservice.StationServiceServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/**
 * The settings tab of the main screen: its rows (alarm, sleep timer, battery, version; "buy pro"
 * while unpaid); switching the alarm on for Monday schedules it with AlarmManager, and
 * starting the sleep timer schedules its stop (SleepTimerFinishedReceiver).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun settingsTabShowsThePreferencesAndSchedulesAlarmAndSleepTimer() {
        val app = RuntimeEnvironment.getApplication()
        // This test needs no playback: binding to the playback service (MediaService2) fails
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // An alarm time picked earlier
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_key_alarm_time), "07:30").commit()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The settings open from the home header's settings button
        val settings = openSettings(activity)
        assertEquals("PreferencesFragment", settings.javaClass.simpleName)

        for (key in listOf(R.string.pref_key_alarm_custom_widget, R.string.pref_key_sleep_timer_custom_widget,
            R.string.pref_key_battery_restriction, R.string.pref_key_app_version, R.string.pref_key_consent_sdk)) {
            assertNotNull(app.getString(key), settings.findPreference(app.getString(key)))
        }
        // Unpaid, with billing ready: the "buy pro" row is offered
        assertNotNull(settings.findPreference(app.getString(R.string.pref_key_buy_pro)))

        // The rows are shown in the list
        val list = settings.listView
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2400)
        idle()

        // Alarm on, on Mondays: the settings screen schedules it
        val alarm = settings.findPreference<AlarmPreference>(app.getString(R.string.pref_key_alarm_custom_widget))!!
        alarm.binding.alarmSwitch.isChecked = true
        alarm.binding.toggleDay2.isChecked = true
        idle()
        val alarmManager = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarms = alarmManager.scheduledAlarms
        assertEquals(1, alarms.size)
        assertEquals(AlarmManager.RTC_WAKEUP, alarms[0].type)

        // Starting the sleep timer schedules its stop
        val sleepTimer = settings.findPreference<SleepTimerPreference>(app.getString(R.string.pref_key_sleep_timer_custom_widget))!!
        (sleepTimer.binding.first as View).performClick()
        idle()
        val stop = alarmManager.scheduledAlarms.single { it.type == AlarmManager.ELAPSED_REALTIME_WAKEUP }
        assertEquals(SleepTimerFinishedReceiver::class.java.name, shadowOf(stop.operation).savedIntent.component?.className)
        assertTrue(sleepTimer.isRunning)
    }

    companion object {
        private lateinit var server: StationServiceServer

        /** The stand-in station service, as AppStartTest starts it, for the main screen's sync. */
        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
