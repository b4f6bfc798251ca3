/*
 * Drives the locals tab's near-me list. It grants the location permissions, starts the app and
 * runs the catalogue sync against the server started in the companion object. It then empties the
 * radio lists and saves a location before switching to the tab. It finds the NearMeFragment by
 * searching the fragment tree, polls until its laid-out list shows a known station, and checks
 * which station comes first.
 */
package com.tordato.countryradios.screens

import com.tordato.countryradios.openMainFromSplash
import com.tordato.countryradios.runCatalogueSync
import com.tordato.countryradios.startStationService
import com.tordato.countryradios.until
import com.tordato.countryradios.texts
import android.Manifest
import android.content.ComponentName
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlano.coreprovider.location.LocationValue
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.location.LocationHelper
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDao
import com.garlano.stationservice.StationServiceServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.radios.no.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The locals tab of a country without regions: with the location permission granted and a saved
 * location (Bergen), near me lists the synced stations nearest first. Starts as RegionsTest does.
 */
@RunWith(RobolectricTestRunner::class)
class NearMeTest {

    @Test
    fun nearMeListsTheStationsNearestTheLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        // Both permissions are granted before the activity is built, so they are in place before
        // any screen checks them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = openMainFromSplash()
        runCatalogueSync(app)
        val lists = ItunerApplication.instance.getDatabase().radioListDao
        // The sync counts as done once the list named Norsk topp exists. takeIf turns a zero count
        // into null, so until keeps polling.
        until("catalogue synced") { lists.queryBuilder().where(GDAORadioListDao.Properties.Name.eq("Norsk topp")).count().takeIf { it > 0 } }
        // A country without regions: the locals tab opens near me
        lists.deleteAll()
        // The location is saved before the tab is switched, so it is already stored when the
        // near-me list is built.
        LocationHelper.saveLocation(app, LocationValue(60.3913, 5.3221))

        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_locals
        // The fragment sits below the nav host, so find searches the child fragment managers.
        val nearMe = until("near me shown") { find(activity.supportFragmentManager.fragments) }
        // Rows are bound only after layout, so listed measures and lays the list out again on each
        // poll until Fjordbølgen appears.
        val stations = until("stations listed") { listed(nearMe).takeIf { "Fjordbølgen" in it } }
        // The first entry must be Fjordbølgen, the nearest station. The whole list is used as the
        // failure message.
        assertEquals(stations.toString(), "Fjordbølgen", stations.first())
        assert("Oslo Byradio" in stations) { stations.toString() }
    }

    /**
     * Returns the first NearMeFragment found, checking each fragment before its children. It
     * returns null while none is attached, which keeps until waiting.
     */
    private fun find(fragments: List<androidx.fragment.app.Fragment>): NearMeFragment? =
        fragments.firstNotNullOfOrNull { it as? NearMeFragment ?: find(it.childFragmentManager.fragments) }

    /** The texts shown in the near-me list, laid out on a phone-sized screen. */
    private fun listed(fragment: NearMeFragment): List<String> {
        // A view not yet created, or one without rv_list, gives an empty list, so the caller keeps
        // polling.
        val list = fragment.view?.findViewById<RecyclerView>(R.id.rv_list) ?: return emptyList()
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        // This is the shared texts helper, which drops blank texts and skips views that are not
        // visible.
        return texts(list.apply { layout(0, 0, 480, 800) })
    }

    companion object {
        private lateinit var server: StationServiceServer

        /**
         * One server runs for the whole class. startStationService sets its port in the API system
         * properties before the test starts the app.
         */
        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
