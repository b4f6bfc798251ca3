package com.tordato.countryradios

import android.content.ComponentName
import android.view.View
import com.garlano.coreprovider.ads.appopen.AppOpenAdState
import com.garlano.coreprovider.ads.interstitials.InterstitialItemState
import com.garlano.ituner.ad.AdManager
import com.tordato.countryradios.screens.main.MainActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The ads from the start: on a launch whose consent is known (the second), the splash starts
 * AdManager, whose app-open waterfall and interstitial controller request their ads from the stand-in
 * SDK, which never fills; they run on with the main screen, which requests the banner.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Test
    fun startRequestsEndInNoFillAndInterstitialsWaitForTheirTime() {
        // AdManager is one object for all the tests here: the ads that earlier tests' screens left
        // running are torn down, as when their last screen is destroyed (its count of created screens
        // set to that one), so that the first launch's splash tears down its own
        AdManager.needsConsent = false
        AdManager::class.java.getDeclaredField("createdCount").apply { isAccessible = true }.setInt(AdManager, 1)
        AdManager.onActivityDestroyed()

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        // A first launch, ended, leaves the consent known; the next splash starts the ads
        Robolectric.buildActivity(SplashActivity::class.java).setup().also { idle() }.pause().stop().destroy()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The app-open queue ends in no fill, which is never retried
        val appOpen = until("app open failed") { AdManager.appOpenManager?.takeIf { it.status == AppOpenAdState.WaterfallError } }
        assertEquals(3, appOpen.restartAttempts)
        // Each interstitial unit fails, its retry after 3 s and then its retry after 10 s fail too;
        // then retries stop
        val interstitials = AdManager.interstitialManager!!.interstitials
        assertEquals(listOf("admob_premium", "admob"), interstitials.map { it.nickname })
        until("interstitials failed") { interstitials.takeIf { all -> all.all { it.state == InterstitialItemState.LOAD_ERROR } } }
        assertEquals(listOf(1, 1), interstitials.map { it.loadAttempts })
        idleFor(Duration.ofSeconds(4))
        assertEquals(listOf(2, 2), interstitials.map { it.loadAttempts })
        idleFor(Duration.ofSeconds(11))
        assertEquals(listOf(3, 3), interstitials.map { it.loadAttempts })
        idleFor(Duration.ofMinutes(1))
        assertEquals(listOf(3, 3), interstitials.map { it.loadAttempts })

        // The splash opens the main screen and goes: the ads run on with the main screen, where
        // AdManager shows the banner container and BannerManager requests the banner; once every
        // banner network has answered no fill, BannerManager hides the container again
        val next = until("main opened") { shadowOf(splash.get()).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name } }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).create().start()
        splash.pause().stop().destroy()
        assertTrue(AdManager.interstitialManager!!.active)
        val banner = main.get().findViewById<View>(R.id.banner_container)
        assertEquals(View.VISIBLE, banner.visibility)
        main.resume().visible()
        until("banner no fill") { banner.takeIf { it.visibility == View.GONE } }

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
