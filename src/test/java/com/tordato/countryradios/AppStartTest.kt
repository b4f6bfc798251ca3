package com.tordato.countryradios

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.ItunerApplication
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.stationservice.StationServiceServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordato.countryradios.screens.home.HomeFragment
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.splash.SplashActivity
import com.tordato.radios.no.R
import io.cyvonex.geolocation.data.db.JavaClassMapper
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app from its start, as the README's start command runs it: the Application, then
 * SplashActivity, which opens MainActivity; MainActivity starts the catalogue sync
 * (APISyncService) against the stand-in station service, and the home tab lists its stations.
 * What the main screen shows is written to target/start/ (texts, and a PNG of the screen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun startOpensTheMainScreenListingTheServersStations() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CountryRadiosApplication)
        assertTrue(ItunerApplication.instance === app)

        // The splash runs its tasks, then opens the main screen and finishes
        // MainActivity's media browser binds to the playback service
        bindPlaybackService(app)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = until("MainActivity opened") {
            shadowOf(splash).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }
        }
        assertTrue(splash.isFinishing)

        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        // MainActivity starts the catalogue sync; the system would run the service it asks for
        runCatalogueSync(app)
        // which fills the app's database with the server's stations
        val radios = ItunerApplication.instance.getDatabase().radioDao
        until("catalogue synced") {
            radios.queryBuilder().where(GDAORadioDao.Properties.Name.eq("Oslo Byradio")).count().takeIf { it > 0 }
        }

        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertNotNull(bottomNavigation)
        assertEquals(R.id.tab_nationals, bottomNavigation.selectedItemId)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
        val home = navHost.childFragmentManager.primaryNavigationFragment
        assertTrue("home tab shown: $home", home is HomeFragment)

        // The server's stations (stubs/station-service/data.json) reach the home tab's list
        val titles = until("stations listed") {
            listed(home!!.requireView()).takeIf { it.contains("Oslo Byradio") }
        }
        show(activity, titles)
        // The first session's properties are recorded once, and marked so
        until("first session recorded") { JavaClassMapper.getBoolean(app, R.string.first_session_properties_complete, false).takeIf { it } }
    }

    /** The texts shown in the lists under [view], laid out on a phone-sized screen. */
    private fun listed(view: View): List<String> {
        val titles = mutableListOf<String>()
        fun lists(v: View) {
            if (v is RecyclerView) {
                v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
                v.layout(0, 0, 480, 800)
                titles += texts(v)
            } else if (v is ViewGroup) {
                for (i in 0 until v.childCount) lists(v.getChildAt(i))
            }
        }
        lists(view)
        return titles
    }

    /** Writes what the main screen shows to target/start/: its texts and a PNG. */
    private fun show(activity: Activity, stations: List<String>) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val out = File("target/start").apply { mkdirs() }
        val shown = texts(root).joinToString("\n")
        File(out, "main-screen.txt").writeText("$shown\n\nStations listed on the home tab:\n${stations.joinToString("\n")}\n")
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        private lateinit var server: StationServiceServer

        /** The stand-in station service on this machine; the app reads its address from these settings. */
        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
