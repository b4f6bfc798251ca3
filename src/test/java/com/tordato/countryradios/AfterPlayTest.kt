package com.tordato.countryradios

import android.Manifest
import android.content.ComponentName
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.garlano.stationservice.StationServiceServer
import com.tordato.countryradios.screens.rater.RaterActivity
import com.tordato.radios.no.R
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * After a play: with the rater's default remote values (2 successful plays, 5 sessions on), a play
 * start in a late enough session brings up RaterActivity; declining it records the answer, so a
 * play sessions later asks no more, and the near-me popup (the location permission request, placed
 * after a play by its default remote setting) follows instead. The play start is the playback
 * service's broadcast (PlaybackStartNotifier), which the player under Robolectric doesn't reach.
 */
@RunWith(RobolectricTestRunner::class)
class AfterPlayTest {

    @Test
    fun aPlayBringsUpTheRaterUntilDeclinedThenTheNearMePopup() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putInt(app.getString(R.string.pref_key_other_sessions_count), 6)
            .putInt(app.getString(R.string.pref_key_other_rater_successfull_plays), 2).commit()
        // Earlier tests' main screens, never stopped, still hear the broadcasts: a fresh LocalBroadcastManager
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        val activity = openMainFromSplash()
        val playStarted = { BroadcastHelper.sendBroadcast(app, "com.garlano.mytuner.events.PLAYABLE_START_SUCCESS") }

        playStarted()
        val rater = until("rater shown") { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == RaterActivity::class.java.name } }
        assertNull(shadowOf(activity).lastRequestedPermission)
        val raterActivity = Robolectric.buildActivity(RaterActivity::class.java, rater).setup().get()
        raterActivity.findViewById<View>(R.id.btn_no_thanks).performClick()
        assertTrue(raterActivity.isFinishing)

        // Sessions later, the next play shows no rater (the popup follows only then): the near-me
        // popup asks for the location
        prefs.edit().putInt(app.getString(R.string.pref_key_other_sessions_count), 20).commit()
        playStarted()
        val request = until("near-me popup") { shadowOf(activity).lastRequestedPermission }
        assertTrue(Manifest.permission.ACCESS_COARSE_LOCATION in request.requestedPermissions)
    }

    companion object {
        private lateinit var server: StationServiceServer

        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
