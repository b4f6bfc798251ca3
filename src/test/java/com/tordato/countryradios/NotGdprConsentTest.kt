package com.tordato.countryradios

import android.content.ComponentName
import android.view.View
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.ads.notgdpr.NotGdprConsentActivity
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.radios.no.R
import com.garlano.stationservice.StationServiceServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The consent row of the settings tab, outside the consent region (the consent stand-in): it
 * opens the non-GDPR consent screen, and refusing there overrides the consent the start stored.
 */
@RunWith(RobolectricTestRunner::class)
class NotGdprConsentTest {

    @Test
    fun consentRowOpensTheNoticeAndRefusingStoresIt() {
        val app = RuntimeEnvironment.getApplication()
        // This test needs no playback: binding to the playback service (MediaService2) fails
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The settings open from the home header's settings button
        val settings = openSettings(activity)
        settings.onPreferenceTreeClick(settings.findPreference(app.getString(R.string.pref_key_consent_sdk))!!)
        idle()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(NotGdprConsentActivity::class.java.name, opened.component!!.className)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Outside the region, the start's change handler (ConsentCallbackImpl mode 1) stored the
        // consent as granted
        assertTrue(prefs.getBoolean("pref_other_consent_personalized_ads", false))

        val consent = Robolectric.buildActivity(NotGdprConsentActivity::class.java, opened).setup().get()
        assertEquals(app.getString(R.string.app_header_name), consent.binding.tvTitle.text.toString())
        consent.findViewById<View>(R.id.btn_consent_no).performClick()
        idle()
        assertTrue(consent.isFinishing)
        assertFalse(prefs.getBoolean("pref_other_consent_personalized_ads", true))
    }

    companion object {
        private lateinit var server: StationServiceServer

        /** The stand-in station service, as AppStartTest starts it, for the main screen's sync. */
        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
