package com.tordato.countryradios

import android.content.ComponentName
import android.view.View
import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingClientImpl
import com.garlano.ituner.ad.AdManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tordato.countryradios.common.miniplayer.MiniPlayerFragment
import com.tordato.countryradios.screens.player.SlidingPlayerActivity
import com.tordato.radios.no.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The player screen's ads, opened from the main screen's mini player after the app's start: with the
 * remote ENABLE_PLAYER_DETAIL_MREC on, the MREC banner, requested of the ad stand-in (which never
 * fills) and stopped with the player; with it off, the native ad; for an unlocked user, neither.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerAdsTest {

    @After
    fun clearStandIns() {
        FirebaseRemoteConfig.clearTestState()
        BillingClientImpl.clearTestState()
    }

    @Test
    fun withTheFlagThePlayerRequestsTheMrecUntilItStops() {
        FirebaseRemoteConfig.setTestRemoteValue("ENABLE_PLAYER_DETAIL_MREC", "true")
        // AdManager is one object for all the tests here: the MREC manager that earlier tests'
        // players used (with their failed rounds) goes, and the main screen builds a new one
        AdManager.mrecBannerManager = null
        val player = openPlayer()
        val mrec = AdManager.mrecBannerManager!!
        assertTrue(player.get().mrecActive)
        assertTrue(mrec.active)
        assertSame(player.get().binding.adContainer, mrec.container)
        assertEquals(300, mrec.currentAd!!.adView!!.adSize.width)
        assertNull(player.get().nativeAd)
        // Every network answers no fill: BannerManager hides the container
        until("MREC no fill") { player.get().binding.adContainer.takeIf { it.visibility == View.GONE } }

        player.pause().stop()
        assertFalse(player.get().mrecActive)
        assertFalse(mrec.active)
        assertNull(mrec.currentAd)
    }

    @Test
    fun withoutTheFlagThePlayerHoldsItsNativeAdUntilDestroyed() {
        FirebaseRemoteConfig.setTestRemoteValue("ENABLE_PLAYER_DETAIL_MREC", "false")
        val player = openPlayer()
        val nativeAd = player.get().nativeAd!!
        assertSame(player.get().binding.adContainer, nativeAd.parent)
        // It shows a promo in its default layout until an ad fills
        assertNotNull(nativeAd.findViewById(R.id.appinstall_headline))
        assertFalse(player.get().mrecActive)

        player.pause().stop().destroy()
        assertNull(player.get().nativeAd)
    }

    @Test
    fun anUnlockedUserGetsNeither() {
        // The purchase, in the billing stand-in before the start's unlock check runs
        buyTheUnlock()
        val app = RuntimeEnvironment.getApplication()
        val key = app.getString(R.string.pref_key_other_did_buy_inapp)
        until("the unlock found") { PreferenceManager.getDefaultSharedPreferences(app).getBoolean(key, false).takeIf { it } }

        val player = openPlayer().get()
        assertFalse(player.mrecActive)
        assertNull(player.nativeAd)
        assertEquals(0, player.binding.adContainer.childCount)
    }

    /** Starts the app and opens the player from the main screen's mini player. */
    private fun openPlayer(): ActivityController<SlidingPlayerActivity> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        val main = openMainFromSplash()
        (main.supportFragmentManager.findFragmentById(R.id.mini_player_container) as MiniPlayerFragment).openPlayerDetail()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SlidingPlayerActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(SlidingPlayerActivity::class.java, intent).setup()
    }
}
