package com.tordato.countryradios

import android.content.ComponentName
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.radios.no.R
import com.garlano.stationservice.StationServiceServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The data-collection notice (the tops menu dialog): a start asks for it when it was never
 * shown and the consent flow doesn't apply; the main screen shows it, and a tap on its button
 * closes it, pref_tops_menu_dialog_displayed stored.
 */
@RunWith(RobolectricTestRunner::class)
class DataCollectionNoticeTest {

    @Test
    fun startShowsTheNoticeAndATapClosesIt() {
        val app = RuntimeEnvironment.getApplication() as CountryRadiosApplication
        // This test needs no playback: binding to the playback service (MediaService2) fails
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        // The first start learns that the device is outside the consent region (the consent
        // stand-in); the next start's task then asks for the notice
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        first.pause().stop().destroy()
        // A notice not shown yet
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_tops_menu_dialog_displayed", false).commit()
        assertTrue(app.getTopsMenuDialogState().shouldShow())
        TopsMenuDialogTask(app).execute()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val notice = activity.supportFragmentManager.findFragmentByTag("DataCollectionWarningDialog") as DialogFragment
        assertTrue(notice.dialog!!.isShowing)

        notice.requireView().findViewById<android.view.View>(R.id.btn_continue).performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("DataCollectionWarningDialog"))
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_tops_menu_dialog_displayed", false))
        assertFalse(app.getTopsMenuDialogState().shouldShow())
    }

    companion object {
        private lateinit var server: StationServiceServer

        /** The stand-in station service, as AppStartTest starts it, for the main screen's sync. */
        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
