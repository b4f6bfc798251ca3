package com.tordato.countryradios

import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.garlano.ituner.ItunerApplication
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.stationservice.StationServiceServer
import com.tordato.countryradios.fragments.SearchResultsFullFragment
import com.tordato.countryradios.screens.search.SearchFragment
import com.tordato.countryradios.screens.search.SearchFragment2
import com.tordato.radios.no.R
import org.junit.AfterClass
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The search job: from the main screen the header's search opens the search screen; typing a
 * station's name searches the stand-in station service, and the short results list the station
 * (from the app's database) and the podcast that names it; "more" opens all the stations found.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Test
    fun typingAStationsNameListsItAmongTheResults() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        val activity = openMainFromSplash()
        runCatalogueSync(app)
        val radios = ItunerApplication.instance.getDatabase().radioDao
        until("catalogue synced") {
            radios.queryBuilder().where(GDAORadioDao.Properties.Name.eq("Oslo Byradio")).count().takeIf { it > 0 }
        }

        // The home screen's header's search bar opens the search screen
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
        navHost.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.search_bar).performClick()
        val search = until("search screen shown") { navHost.childFragmentManager.primaryNavigationFragment as? SearchFragment }

        search.binding.searchInput.editText.setText("Byradio")
        val shown = until("results listed") { texts(search.requireView()).takeIf { it.contains("Oslo Byradio") } }
        // The podcast whose author is the station is found as well
        assertTrue("results: $shown", shown.contains("Fjellprat"))

        // The stations list's "more" button opens all the stations found
        val stations = search.childFragmentManager.findFragmentById(search.binding.stationsContainer.id) as SearchFragment2
        stations.binding.showMoreResults.performClick()
        val full = until("full results shown") { navHost.childFragmentManager.primaryNavigationFragment as? SearchResultsFullFragment }
        until("all stations listed") { texts(full.requireView()).takeIf { it.contains("Oslo Byradio") } }
    }

    @Test
    fun anEditorActionWithoutAKeyEventLeavesTheSearchScreenAsItIs() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        val activity = openMainFromSplash()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
        navHost.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.search_bar).performClick()
        val search = until("search screen shown") { navHost.childFragmentManager.primaryNavigationFragment as? SearchFragment }

        // The unspecified action, as code or some keyboards send it, comes with no key event
        search.binding.searchInput.editText.onEditorAction(EditorInfo.IME_NULL)
        idle()
        assertSame(search, navHost.childFragmentManager.primaryNavigationFragment)
    }

    /** The texts shown under [v], laid out on a phone-sized screen. */
    private fun texts(v: View): List<String> {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 480, 800)
        fun shown(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else -> emptyList()
        }
        return shown(v)
    }

    companion object {
        private lateinit var server: StationServiceServer

        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
