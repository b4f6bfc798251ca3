package com.tordato.countryradios

import android.app.Notification
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.MediaSessionCallback
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.stationservice.StationServiceServer
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The playback service: MainActivity's media browser binds to MediaService2; a station of the
 * app's database, asked for as the screens ask (playFromMediaId with the statistics extra), goes
 * through the presenter to the player, and the service publishes that station (the session's
 * playback state, the media notification) and the title the station service gives for the time
 * (the session's subtitle, which the mini player and the player screen show, and the notification's
 * text); a station without titles shows none. A station's stream has no end: it plays on.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackServiceTest {

    @Test
    fun playingAStationPublishesItOnTheSession() {
        // What the player's events throw on any thread, which nothing would catch on a phone
        val uncaught = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        val app = RuntimeEnvironment.getApplication()
        val service = bindPlaybackService(app)

        // The app starts as AppStartTest runs it, and its catalogue sync fills the database
        openMainFromSplash()
        runCatalogueSync(app)
        val database = ItunerApplication.instance.getDatabase()
        val entity = until("catalogue synced") {
            database.radioDao.queryBuilder().where(GDAORadioDao.Properties.Name.eq("Oslo Byradio")).list().firstOrNull()
        }
        val radio = Radio.fromEntities(listOf(entity)).first()

        // The screens' play request (playFromMediaId with their statistics extra). Robolectric's
        // media controllers reach no session, so it goes to the session's callback as the session
        // hands it over.
        val extras = Bundle().apply { putString("tordato.STATISTICS", "TEST") }
        MediaSessionCallback(service).onPlayFromMediaId(radio.mediaID, extras)

        // The session publishes the station: its playback state, and the media notification
        // built from the session's metadata names it
        until("playback state") {
            service.session.controller.playbackState?.takeIf {
                it.state == PlaybackStateCompat.STATE_CONNECTING || it.state == PlaybackStateCompat.STATE_PLAYING
            }
        }
        assertEquals(radio.mediaID, service.presenter!!.currentPlayable!!.mediaID)
        val notification = until("media notification") { shadowOf(service).lastForegroundNotification }
        assertEquals("Oslo Byradio", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        // Now playing: the schedule's title for this time (data.json: from minutes 0, 20 and 40)
        val titles = listOf("Kari Fjellstad - Morgen over Akerselva", "Bølgeband - Trikken til Grünerløkka", "Ola Nordvik - Kveld på Aker brygge")
        val scheduled = { titles[(System.currentTimeMillis() / 60000 % 60 / 20).toInt()] }
        val before = scheduled()
        val shown = until("now playing") { text(service)?.takeIf { it in titles } }
        assertTrue(shown == before || shown == scheduled())

        // A station without titles: the station alone. Asked for as the favorites list asks,
        // without extras (MainFlow)
        val other = Radio.fromEntities(database.radioDao.queryBuilder().where(GDAORadioDao.Properties.Name.eq("Fjordbølgen")).list()).first()
        MediaSessionCallback(service).onPlayFromMediaId(other.mediaID, null)
        until("other station playing") {
            service.presenter!!.currentPlayable?.takeIf { it.mediaID == other.mediaID && service.session.controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        }
        idle()
        assertEquals(other.getSubTitle(null) ?: "", text(service))

        // It plays on through its buffering and play/pause events, and none of them throws
        fun state(state: Int) = until("state $state") { service.session.controller.playbackState?.takeIf { it.state == state } }
        state(PlaybackStateCompat.STATE_PLAYING)
        MediaSessionCallback(service).onPause()
        state(PlaybackStateCompat.STATE_PAUSED)
        MediaSessionCallback(service).onPlay()
        state(PlaybackStateCompat.STATE_PLAYING)

        // A station's stream doesn't end: a minute later on the looper's clock it still plays. The
        // clock goes on in 20 ms steps with real time between them for the player's threads, which
        // here render up to an MP3 frame (26 ms) a step, so that a short stream is played out by then.
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(2)
        }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, service.session.controller.playbackState?.state)
        assertEquals(emptyList<Throwable>(), uncaught.toList())
    }

    /** The text line of the service's media notification (the session's subtitle). */
    private fun text(service: MediaService2) =
        shadowOf(service).lastForegroundNotification?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    companion object {
        private lateinit var server: StationServiceServer

        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
