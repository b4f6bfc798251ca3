package com.tordato.countryradios

import android.content.ComponentName
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.TextView
import androidx.media.MediaBrowserServiceCompat
import com.android.billingclient.api.x
import com.tordato.countryradios.common.miniplayer.MiniPlayerFragment
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.player.SlidingPlayerActivity
import com.tordato.radios.no.R
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The mini player on the main screen opens the player screen; both show the station the media
 * session holds and the track on it (the subtitle MediaService2 publishes), and play/pause goes to
 * the session; the player's artwork shrinks while paused. The test's own browser service stands
 * at MediaService2's address and hands out a session the test creates.
 * The screens connect through their own media browser connection; Robolectric's MediaController
 * reads no session, so the session's metadata and state are handed to each controller the
 * screens made, and the play sent is read at the controller's session binder.
 * The mini player is the main screen's own, the fragment in activity_main's mini_player_container.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {

    class TestBrowserService : MediaBrowserServiceCompat() {
        override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) = BrowserRoot("root", null)
        override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) = result.sendResult(mutableListOf())
    }

    @Test
    fun miniPlayerAndPlayerShowTheStationAndSendPlayPause() {
        val app = RuntimeEnvironment.getApplication()
        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "Radio:1")
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "Oslo Byradio")
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Kari Fjellstad - Morgen over Akerselva")
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, "")
            .build()
        val paused = PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0L, 1f).build()
        val session = MediaSessionCompat(app, "test").apply {
            setMetadata(metadata)
            setPlaybackState(paused)
            isActive = true
        }
        val service = Robolectric.buildService(TestBrowserService::class.java).create().get()
        service.sessionToken = session.sessionToken
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)

        // The main screen, with the mini player on it
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val mini = main.supportFragmentManager.findFragmentById(R.id.mini_player_container) as MiniPlayerFragment
        publish(until("mini player connected") { mini.mediaController }, metadata, paused)
        val miniTitle = mini.requireView().findViewById<TextView>(R.id.tv_title)
        until("mini player shows the station") { miniTitle.text.toString().takeIf { it == "Oslo Byradio" } }
        assertEquals("Kari Fjellstad - Morgen over Akerselva", mini.miniPlayerView!!.tvSubtitle.text.toString())

        // Its bar opens the player screen
        mini.miniPlayerView!!.root.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SlidingPlayerActivity::class.java.name, intent.component?.className)
        val player = Robolectric.buildActivity(SlidingPlayerActivity::class.java, intent).setup().get()
        val controller = until("player connected") { player.getController() }
        publish(controller, metadata, paused)
        until("player shows the station") { player.binding.titleText.text.toString().takeIf { it == "Oslo Byradio" } }
        assertEquals("Kari Fjellstad - Morgen over Akerselva", player.binding.subtitleText.text.toString())
        until("artwork shrunk while paused") { player.binding.artwork.scaleX.takeIf { it < 0.41f } }

        // Play goes to the session through the controller's transport controls
        val sent = sessionCalls(controller)
        player.binding.playPauseButton.performClick()
        assertEquals(listOf("play"), sent)
    }

    /** Hands the session's [metadata] and [state] to [controller], as the platform would. */
    private fun publish(controller: x, metadata: MediaMetadataCompat, state: PlaybackStateCompat) {
        val shadow = shadowOf(controller.controller.mediaController as MediaController)
        shadow.setMetadata(metadata.mediaMetadata as MediaMetadata)
        shadow.setPlaybackState(state.playbackState as PlaybackState)
        shadow.executeOnMetadataChanged(metadata.mediaMetadata as MediaMetadata)
        shadow.executeOnPlaybackStateChanged(state.playbackState as PlaybackState)
    }

    /**
     * The calls [controller] sends to its session. Robolectric's session service answers every
     * call with nothing; here the controller's session binder notes the names of the calls.
     */
    private fun sessionCalls(controller: x): List<String> {
        val calls = mutableListOf<String>()
        val binderType = Class.forName("android.media.session.ISessionController")
        val binder = Proxy.newProxyInstance(binderType.classLoader, arrayOf(binderType)) { _, method, _ ->
            calls += method.name
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                else -> null
            }
        }
        MediaController::class.java.getDeclaredField("mSessionBinder").apply { isAccessible = true }
            .set(controller.controller.mediaController, binder)
        return calls
    }

    /** Idles the main looper until [value] gives a result; fails after 10 s. */
    private fun <T> until(what: String, value: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
        }
        throw AssertionError("$what: timed out")
    }
}
