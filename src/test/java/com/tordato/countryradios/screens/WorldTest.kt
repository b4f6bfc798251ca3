/*
 * Runs the app under Robolectric against a station server that the companion starts before the
 * class and stops after it. The test opens the main screen from the splash, runs the catalogue
 * sync, and waits until the database holds a known station. It then walks the world screens by
 * taps and navigation, polling each step with until. The rows helper lays each list out at phone
 * size so its rows can be read and clicked.
 */
package com.tordato.countryradios.screens

import com.tordato.countryradios.openMainFromSplash
import com.tordato.countryradios.runCatalogueSync
import com.tordato.countryradios.startStationService
import com.tordato.countryradios.until
import com.tordato.countryradios.texts
import android.content.ComponentName
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.ItunerApplication
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.stationservice.StationServiceServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordato.countryradios.screens.world.WorldPlayablesFragment
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment
import com.tordato.countryradios.screens.world.bycountry.WorldPlayablesByCountryFragment
import com.tordato.countryradios.screens.world.bygenre.WorldPlayablesByGenreFragment
import com.tordato.radios.no.R
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The world lists: with the server's catalogue synced, the countries and the genres of the
 * stations outside the app's country (Sweden's station, a pop station) are listed; the world item
 * of the bottom navigation opens the world tab with those top stations, its country row opens the
 * countries, and a country opens its stations.
 */
@RunWith(RobolectricTestRunner::class)
class WorldTest {

    @Test
    fun worldListsShowTheCountriesAndGenresOfTheDatabase() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric then makes any bindService call for this component fail, so the test runs
        // without a connection to the app's media service.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        val activity = openMainFromSplash()
        runCatalogueSync(app)
        val radios = ItunerApplication.instance.getDatabase().radioDao
        // until retries its block while the block gives null: takeIf turns a count of 0 into null,
        // so the wait ends only once the sync has written this station (a count of 1 is returned
        // as is).
        until("catalogue synced") { radios.queryBuilder().where(GDAORadioDao.Properties.Name.eq("Västkustradion")).count().takeIf { it > 0 } }

        // The cast gives the navController used below to pop and navigate; the host's
        // childFragmentManager holds the shown destination as its primaryNavigationFragment.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        // Setting the selected id acts as a tap on the world item.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_world
        val world = until("world tab shown") { navHost.childFragmentManager.primaryNavigationFragment as? WorldPlayablesFragment }
        // Below the category rows, the top stations outside the app's country
        until("top stations listed") { rows(world, R.id.rv_list).flatMap { texts(it) }.takeIf { "Västkustradion" in it } }
        val byCountry = app.getString(R.string.TRANS_MENU_ROW_STATIONS_COUNTRY)
        // The label comes from the app's resources, so it matches the shown text; firstOrNull
        // keeps until waiting until a row with that label is laid out, and that row is then
        // clicked.
        until("world categories listed") { rows(world, R.id.rv_list).firstOrNull { byCountry in texts(it) } }.performClick()
        val countries = until("countries list shown") { navHost.childFragmentManager.primaryNavigationFragment as? WorldPlayablesByCountryFragment }
        until("countries listed") { rows(countries, R.id.rv_items).firstOrNull { "Sweden" in texts(it) } }.performClick()
        val stations = until("country's stations shown") { navHost.childFragmentManager.primaryNavigationFragment as? WorldPlayablesFilterListFragment }
        until("country's stations listed") { rows(stations, R.id.rv_radios_list).flatMap { texts(it) }.takeIf { "Västkustradion" in it } }
        // Returns to the countries list before the genres screen is opened directly by its
        // destination id.
        navHost.navController.popBackStack()

        navHost.navController.navigate(R.id.worldPlayablesByGenreFragment)
        val genres = until("genres list shown") { navHost.childFragmentManager.primaryNavigationFragment as? WorldPlayablesByGenreFragment }
        // Ends only when the genres include Pop and leave out Jazz; otherwise takeIf gives null
        // and until tries again.
        until("genres listed") { listed(genres).takeIf { "Pop" in it && "Jazz" !in it } }
    }

    private fun listed(fragment: Fragment): List<String> = rows(fragment, R.id.rv_items).flatMap { texts(it) }

    /**
     * A fragment without a view gives an empty list, which until treats like a list not yet
     * filled. Measuring at exactly 480 by 800 and then laying out makes the RecyclerView bind only
     * the rows that fit that size, so a row below 800 pixels is not returned.
     */
    private fun rows(fragment: Fragment, id: Int): List<View> {
        val list = fragment.view?.findViewById<RecyclerView>(id) ?: return emptyList()
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    companion object {
        private lateinit var server: StationServiceServer

        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
