package com.tordato.countryradios.screens

import com.tordato.countryradios.openMainFromSplash
import com.tordato.countryradios.runCatalogueSync
import com.tordato.countryradios.startStationService
import com.tordato.countryradios.until
import com.tordato.countryradios.texts
import android.content.ComponentName
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.ItunerApplication
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDao
import com.garlano.stationservice.StationServiceServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordato.countryradios.screens.regions.RegionsListFragment
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment
import com.tordato.radios.no.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The locals tab: with the server's catalogue synced (two radio lists, the regions), it opens the
 * regions list; a region opens its stations. Starts as AppStartTest does.
 */
@RunWith(RobolectricTestRunner::class)
class RegionsTest {

    @Test
    fun localsTabListsTheRegionsAndARegionItsStations() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        // The app starts as AppStartTest runs it: the splash opens the main screen
        val activity = openMainFromSplash()
        // The catalogue sync MainActivity asks for fills the app's database with the regions
        runCatalogueSync(app)
        val lists = ItunerApplication.instance.getDatabase().radioListDao
        until("regions synced") { lists.queryBuilder().where(GDAORadioListDao.Properties.Name.eq("Musikk og jazz")).count().takeIf { it > 0 } }

        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_locals
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
        val regions = until("regions list shown") { navHost.childFragmentManager.primaryNavigationFragment as? RegionsListFragment }
        val list = until("regions listed") {
            regions.requireView().findViewById<RecyclerView>(R.id.rv_items).takeIf { "Musikk og jazz" in listed(regions) }
        }
        assertTrue(listed(regions).contains("Norsk topp"))

        // A region opens its stations
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Musikk og jazz" in texts(it) }
        row.performClick()
        val detail = until("region detail shown") { navHost.childFragmentManager.primaryNavigationFragment as? RegionDetailFragment }
        // its stations but the one the server's catalogue hides (Jazzkjelleren Oslo)
        val stations = until("stations listed") { listed(detail).takeIf { "Trondheim Pulsen" in it } }
        assertTrue(stations.toString(), "Jazzkjelleren Oslo" !in stations && "Oslo Byradio" !in stations)
    }

    /** The texts shown in the fragment's list, laid out on a phone-sized screen. */
    private fun listed(fragment: Fragment): List<String> {
        val list = fragment.view?.findViewById<RecyclerView>(R.id.rv_items) ?: return emptyList()
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        return texts(list.apply { layout(0, 0, 480, 800) })
    }

    companion object {
        private lateinit var server: StationServiceServer

        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
