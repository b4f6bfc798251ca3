/*
 * Robolectric test of MainActivity's bottom navigation and settings. Every tab is selected in
 * turn, and the bar must keep it checked and log its click event, which is read from
 * analyticsEvents. The settings button must then lead to the preferences destination, and back
 * must return to the nationals tab without finishing the activity. The companion starts the
 * station service once for the class and stops it after all its tests.
 */
package com.tordato.countryradios

import android.content.ComponentName
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.garlano.stationservice.StationServiceServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.radios.no.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The main screen's navigation: each item of the bottom navigation logs its click event (to the
 * analytics stand-in, which records the names) and stays checked; the home header's settings
 * button opens the settings, and back from there returns to the nationals tab.
 */
@RunWith(RobolectricTestRunner::class)
class MainNavigationTest {

    @Test
    fun tabClicksLogTheirEventsAndBackFromTheSettingsReturnsToTheNationalsTab() {
        val app = RuntimeEnvironment.getApplication()
        // Binding to the playback service fails, so no playback starts.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val events = analyticsEvents(app)

        // Nationals comes last, so the bar is on nationals when the settings open.
        for ((tab, event) in listOf(R.id.tab_locals to "V2_CLICKED_REGIONALS", R.id.tab_podcasts to "V2_CLICKED_PODCASTS",
            R.id.tab_favorites to "V2_CLICKED_FAVORITES", R.id.tab_world to "V2_CLICKED_WORLD", R.id.tab_nationals to "V2_CLICKED_NATIONALS")) {
            bar.selectedItemId = tab
            // Lets the posted navigation and logging run before the checks.
            idle()
            assertEquals(tab, bar.selectedItemId)
            // The event name is the failure message, so a failure names the event that was not
            // logged.
            assertTrue(event, event in events)
        }

        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController
        activity.findViewById<View>(R.id.btn_settings).performClick()
        idle()
        assertEquals(R.id.tab_preferences, navController.currentDestination!!.id)
        // Back through the dispatcher, as a system back press would go.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.tab_nationals, navController.currentDestination!!.id)
        assertEquals(R.id.tab_nationals, bar.selectedItemId)
        // Back is handled by the navigation, so the activity does not close.
        assertFalse(activity.isFinishing)
    }

    companion object {
        private lateinit var server: StationServiceServer

        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
