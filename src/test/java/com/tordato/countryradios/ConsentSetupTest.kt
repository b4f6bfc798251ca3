package com.tordato.countryradios

import android.content.ComponentName
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.ad.AdManager
import com.garlano.stationservice.StationServiceServer
import com.google.android.ump.UserMessagingPlatform
import com.tordato.countryradios.screens.splash.SplashActivity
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
 * The start's consent setup (ItunerApplication.runStartupTasks, consentSetupCoroutine2): once the
 * consent is known, the SDK start tasks run for a user who has not unlocked the app (an unlocked one:
 * StartUnlockCheckTest), then the consent handlers are registered, which take the user's answer.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentSetupTest {

    @Test
    fun theStartRunsTheSdkTasksBeforeTheConsentHandlers() {
        val app = startApp()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Each task registers its consent listener (AdsConsentDispatcher 1 to 7); 0 is the setup's
        assertEquals((0..7).toSet(), consentDispatcherTypesAfterSetup(app.adsConsent))
    }

    @Test
    fun insideTheConsentRegionTheFormsAnswerReachesTheAdsAndTheAnalytics() {
        UserMessagingPlatform.setInConsentRegion(true)
        try {
            val app = startApp()
            val main = openMainFromSplash()
            consentDispatcherTypesAfterSetup(app.adsConsent)
            assertTrue(AdManager.needsConsent)

            // The settings' consent row shows the consent form, which the user answers
            val settings = openSettings(main)
            settings.onPreferenceTreeClick(settings.findPreference(app.getString(R.string.pref_key_consent_sdk))!!)
            val events = analyticsEvents(app)
            // The stand-in's form stores no TCF strings: the answer counts as unknown
            until("answer logged") { events.takeIf { "CMP_UNKNOWN" in it } }
            // AdsConsentDispatcher 0 told AdManager, which no longer waits for consent
            assertFalse(AdManager.needsConsent)
        } finally {
            UserMessagingPlatform.setInConsentRegion(false)
        }
    }

    private fun startApp(): ItunerApplication {
        val app = RuntimeEnvironment.getApplication() as ItunerApplication
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        return app
    }

    companion object {
        private lateinit var server: StationServiceServer

        /** The stand-in station service, as AppStartTest starts it, for the main screen's sync. */
        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
