package com.tordato.countryradios

import com.garlano.coreprovider.ads.appopen.AppOpenAdState
import com.garlano.coreprovider.ads.interstitials.InterstitialItemState
import com.garlano.ituner.ad.AdManager
import com.tordato.countryradios.screens.splash.SplashActivity
import com.tordato.radios.no.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The ads from the start: on a launch whose consent is known (the second, or the first when the
 * consent stand-in has answered "not required" already), the splash starts AdManager, whose app-open waterfall and
 * interstitial controller request their ads from the stand-in SDK, which never fills.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Test
    fun startRequestsEndInNoFillAndInterstitialsWaitForTheirTime() {
        // AdManager is one object for all the tests here: the ads that earlier tests' screens left
        // running are torn down, as when their last screen is destroyed
        AdManager.needsConsent = false
        while (AdManager.interstitialManager != null || AdManager.appOpenManager != null) AdManager.onActivityDestroyed()

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        if (AdManager.interstitialManager == null) Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The app-open queue ends in no fill, which is never retried
        val appOpen = until("app open failed") { AdManager.appOpenManager?.takeIf { it.status == AppOpenAdState.WaterfallError } }
        assertEquals(3, appOpen.restartAttempts)
        // Each interstitial unit fails, and its retry after 10 s fails too; then retries stop
        val interstitials = AdManager.interstitialManager!!.interstitials
        assertEquals(listOf("admob_premium", "admob"), interstitials.map { it.nickname })
        until("interstitials failed") { interstitials.takeIf { all -> all.all { it.state == InterstitialItemState.LOAD_ERROR } } }
        assertEquals(listOf(2, 2), interstitials.map { it.loadAttempts })
        idleFor(Duration.ofSeconds(11))
        assertEquals(listOf(4, 4), interstitials.map { it.loadAttempts })
        idleFor(Duration.ofMinutes(1))
        assertEquals(listOf(4, 4), interstitials.map { it.loadAttempts })

        // The controller's rule for the first interstitial: none before the time to the first one
        // has passed since the first launch
        val controller = AdManager.interstitialManager!!
        val firstLaunch = 1_000_000L
        controller.adPreferences.d_3!!.edit()
            .putLong(controller.adPreferences.c_3.getString(R.string.pref_key_first_launch_time), firstLaunch).commit()
        // The remote time_to_first_interstitial is unset: 600 s
        assertFalse(controller.canShowAfterFirstLaunch(firstLaunch + 599_999L))
        assertTrue(controller.canShowAfterFirstLaunch(firstLaunch + 600_000L))
        // A first launch after now allows them at once
        assertTrue(controller.canShowAfterFirstLaunch(firstLaunch - 1L))
    }

    private fun idleFor(duration: Duration) =
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(duration)
}
