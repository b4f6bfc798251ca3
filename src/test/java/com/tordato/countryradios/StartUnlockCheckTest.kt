package com.tordato.countryradios

import android.content.ComponentName
import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingClientImpl
import com.garlano.ituner.ItunerApplication
import com.tordato.countryradios.screens.splash.SplashActivity
import com.tordato.radios.no.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start's billing step: CountryRadiosApplication runs DelayedBillingStartTask, whose
 * BillingClientSetupTask checks the billing stand-in for a bought unlock; the billing module's
 * listener (ActionDispatcher kind 0) then stores that the app was bought. The consent setup then
 * starts no SDK task (ConsentSetupTest: a user who has not unlocked).
 */
@RunWith(RobolectricTestRunner::class)
class StartUnlockCheckTest {

    @Test
    fun theStartFindsABoughtUnlockAndRunsNoSdkTask() {
        val app = RuntimeEnvironment.getApplication() as ItunerApplication
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val key = app.getString(R.string.pref_key_other_did_buy_inapp)
        until("the unlock bought found at the start") { prefs.getBoolean(key, false).takeIf { it } }

        // The splash lets the consent setup go on: for the unlocked user no SDK start task runs
        // (they would register AdsConsentDispatcher 1 to 7), only the setup's own handler
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(setOf(0), consentDispatcherTypesAfterSetup(app.adsConsent))
    }

    companion object {
        /** A purchase of the unlock product, in the stand-in billing client before the app starts. */
        @BeforeClass
        @JvmStatic
        fun buyBeforeTheStart() = buyTheUnlock()

        @AfterClass
        @JvmStatic
        fun clearPurchases() {
            BillingClientImpl.clearTestState()
        }
    }
}
