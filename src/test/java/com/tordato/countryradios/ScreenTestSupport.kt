package com.tordato.countryradios

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.media.MediaFormat
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import android.widget.TextView
import androidx.media.MediaBrowserServiceCompat
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.Purchase
import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.ituner.AdsConsentDispatcher
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.ConsentCallbackDispatcher
import com.garlano.ituner.data.APISyncService
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.MediaSessionCallback
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.stationservice.StationServiceServer
import com.google.firebase.analytics.FirebaseAnalytics
import com.tordato.radios.no.R
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.splash.SplashActivity
import java.nio.file.Paths
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/** The screen tests' shared waits and reads. */

/** Runs the main looper until [value] gives a result, or fails naming [what]. */
fun <T> until(what: String, value: () -> T?): T {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        value()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("$what: timed out")
}

/** Runs the main looper for half a second, for work that posts and settles without a result to wait on. */
fun idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}

/** The non-blank texts [v] shows. */
fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** Opens the settings from the home header's settings button and gives the settings screen. */
fun openSettings(activity: FragmentActivity): PreferenceFragmentCompat {
    activity.findViewById<View>(R.id.btn_settings).performClick()
    idle()
    val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
    return navHost.childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
}

/** The events logged to the analytics stand-in, as it keeps them. */
fun analyticsEvents(app: Application): List<*> =
    FirebaseAnalytics::class.java.getDeclaredField("events").apply { isAccessible = true }
        .get(FirebaseAnalytics.getInstance(app)) as List<*>

/** Starts the stand-in station service on a free port and points the app's API settings at it. */
fun startStationService(): StationServiceServer {
    val server = StationServiceServer.start(0, Paths.get("stubs/station-service/data.json"))
    for (key in listOf("station_service.api_url", "station_service.stats_url", "station_service.search_url")) {
        System.setProperty(key, "http://127.0.0.1:${server.port}/api/")
    }
    return server
}

/** Starts the app from its launcher activity: the splash opens MainActivity, which is set up and shown. */
fun openMainFromSplash(): MainActivity {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    val main = until("MainActivity opened") {
        shadowOf(splash).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }
    }
    return Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
}

/** Runs the catalogue sync (APISyncService) that MainActivity asked the system to start. */
fun runCatalogueSync(app: Application) {
    val sync = until("APISyncService started") {
        shadowOf(app).nextStartedService?.takeIf { it.component?.className == APISyncService::class.java.name }
    }
    Robolectric.buildService(APISyncService::class.java, sync).create().startCommand(0, 1)
}

/**
 * Starts the app, runs its catalogue sync and asks [service] to play the database's station [name]
 * as the screens ask (playFromMediaId with their statistics extra; Robolectric's media controllers
 * reach no session, so it goes to the session's callback); gives the main screen.
 */
fun openMainAndPlay(app: Application, service: MediaService2, name: String): MainActivity {
    val main = openMainFromSplash()
    runCatalogueSync(app)
    val entity = until("catalogue synced") {
        ItunerApplication.instance.getDatabase().radioDao.queryBuilder().where(GDAORadioDao.Properties.Name.eq(name)).list().firstOrNull()
    }
    val extras = Bundle().apply { putString("tordato.STATISTICS", "TEST") }
    MediaSessionCallback(service).onPlayFromMediaId(Radio.fromEntities(listOf(entity)).first().mediaID, extras)
    return main
}

/** A purchase of the unlock product, in the billing stand-in (before the start's unlock check runs). */
fun buyTheUnlock() {
    BillingClientImpl.addTestPurchase(Purchase(
        """{"productIds":["${BillingSkus.skusForAppUnlock.first()}"],"purchaseToken":"test-token","purchaseState":1,"acknowledged":true}""", ""))
}

/**
 * Creates the playback service and lets the app's media browsers bind it, as the system would. A
 * phone also has an MP3 decoder, which Robolectric lacks (without one the player renders nothing,
 * and a stream that has no end ends at once): here one that gives each frame's 1152 samples of
 * silence (16-bit mono, as the stand-in server's streams are).
 */
fun bindPlaybackService(app: Application): MediaService2 {
    val mp3 = MediaFormat.createAudioFormat("audio/mpeg", 44100, 1)
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.mp3.decoder")
        .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(mp3).build()).build())
    ShadowMediaCodec.addDecoder("test.mp3.decoder", ShadowMediaCodec.CodecConfig(1024, 2304) { _, out -> out.put(ByteArray(2304)) })
    val service = Robolectric.buildService(MediaService2::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, MediaService2::class.java), service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
    return service
}

/**
 * Waits for the end of the start's consent setup (its last handler, ConsentCallbackDispatcher kind 0)
 * and gives the types of the AdsConsentDispatchers then registered.
 */
fun consentDispatcherTypesAfterSetup(consent: AdsConsent): Set<Int> {
    // The SDK tasks register their listeners from other threads, so a read may meet a change
    val listeners = until("consent setup ended") {
        runCatching { consent.listeners.toList() }.getOrNull()?.takeIf { all -> all.any { it is ConsentCallbackDispatcher && it.kind == 0 } }
    }
    return listeners.filterIsInstance<AdsConsentDispatcher>().map { it.type }.toSet()
}
