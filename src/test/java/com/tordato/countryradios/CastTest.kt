package com.tordato.countryradios

import android.support.v4.media.session.PlaybackStateCompat
import androidx.mediarouter.app.MediaRouteButton
import com.garlano.ituner.media.service2.MediaSessionCallback
import com.garlano.stationservice.StationServiceServer
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Cast: a station playing on the phone moves to the Cast stand-in's device when its route is
 * selected (the session's connection states reach the playback controller, which loads the
 * station's stream on the device's media client); pause and play sent to the session reach the
 * device and its status comes back to the session; ending the Cast session brings playback back
 * to the phone. The play requests go to the session's callback, as in PlaybackServiceTest.
 */
@RunWith(RobolectricTestRunner::class)
class CastTest {

    @Test
    fun playbackMovesToTheCastDeviceAndBack() {
        val app = RuntimeEnvironment.getApplication()
        val service = bindPlaybackService(app)
        val main = openMainAndPlay(app, service, "Oslo Byradio")
        val session = MediaSessionCallback(service)
        val controller = service.presenter!!.mediaPlayer
        until("playing on the phone") { controller.localPlayer.streamUrl?.takeIf { controller.isPlaying() } }

        // The route button selects the stand-in device: the station's stream goes to its media client
        MediaRouteButton(main).performClick()
        val client = CastContext.getSharedInstance(app).sessionManager.currentCastSession!!.remoteMediaClient
        val media = until("playing on the device") { client.mediaInfo?.takeIf { !controller.isLocalPlayback() && controller.isPlaying() } }
        assertTrue(media.contentId, media.contentId.endsWith("/streams/1001.mp3"))
        assertFalse(controller.localPlayer.isPlaying())

        // Pause and play reach the device, and the session shows its state
        session.onPause()
        until("paused on the device") { client.mediaStatus.takeIf { it.playerState == MediaStatus.PLAYER_STATE_PAUSED } }
        until("session paused") { service.session.controller.playbackState?.takeIf { it.state == PlaybackStateCompat.STATE_PAUSED } }
        session.onPlay()
        until("playing on the device again") { client.mediaStatus.takeIf { it.playerState == MediaStatus.PLAYER_STATE_PLAYING } }

        // Ending the Cast session brings the station back to the phone
        CastContext.getSharedInstance(app).sessionManager.endCurrentSession(true)
        until("playing on the phone again") { controller.localPlayer.streamUrl?.takeIf { controller.isLocalPlayback() && controller.isPlaying() } }
    }

    companion object {
        private lateinit var server: StationServiceServer

        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
