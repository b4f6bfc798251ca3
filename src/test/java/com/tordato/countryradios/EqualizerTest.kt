package com.tordato.countryradios

import android.media.audiofx.Equalizer
import android.support.v4.media.session.PlaybackStateCompat
import androidx.preference.ListPreference
import com.android.billingclient.api.BillingClientImpl
import com.garlano.stationservice.StationServiceServer
import com.tordato.radios.no.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The equalizer of a user who bought the unlock: a preset stored through the settings' equalizer
 * row reaches the playing player (PREF_EQUALIZER_PRESET_CHANGED, which the playback service
 * receives), and "Off" switches it off.
 */
@RunWith(RobolectricTestRunner::class)
class EqualizerTest {

    @Test
    fun aPresetChosenInTheSettingsReachesThePlayer() {
        val app = RuntimeEnvironment.getApplication()
        val service = bindPlaybackService(app)
        val main = openMainAndPlay(app, service, "Oslo Byradio")
        until("playing") { service.session.controller.playbackState?.takeIf { it.state == PlaybackStateCompat.STATE_PLAYING } }

        // The settings' equalizer row, shown to the unlocked user, stores the pick as the list does
        val row = openSettings(main).findPreference<ListPreference>(app.getString(R.string.pref_key_eq))!!
        row.value = "1"
        idle()
        val equalizer = service.presenter!!.mediaPlayer.localPlayer.effectHolder.target as Equalizer
        assertTrue(equalizer.enabled)
        assertEquals(1.toShort(), equalizer.currentPreset)

        row.value = "-1"
        idle()
        assertFalse(equalizer.enabled)
    }

    companion object {
        private lateinit var server: StationServiceServer

        @BeforeClass
        @JvmStatic
        fun start() {
            server = startStationService()
            buyTheUnlock()
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            BillingClientImpl.clearTestState()
        }
    }
}
