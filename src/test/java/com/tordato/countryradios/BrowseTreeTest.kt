package com.tordato.countryradios

import android.content.ComponentName
import android.os.Bundle
import android.os.Process
import android.support.v4.media.MediaBrowserCompat
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.repositories.hometabs.RadioData
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.stationservice.StationServiceServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The playback service's browse tree, as a car screen walks it through a media browser: the root
 * lists the four categories, and a station made a favorite through the app's FavoritesUseCase is
 * a playable item of the favorites category, under the media id onPlayFromMediaId reads; the top
 * category lists what the home tab's top list lists; a search gives the matching stations.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseTreeTest {

    @Test
    fun rootListsTheCategoriesAndFavoritesListTheFavoriteStation() {
        val session = ItunerApplication.instance.getDatabase()
        session.radioDao.insert(GDAORadio(901L, "Fjord FM", 1, 1L, "", false, false, false, null, "radio-901", null))
        FavoritesUseCase(SortedUserDataRepository(), ItunerApplication.instance.analyticsManager).setFavorite(Radio.get(session, 901L)!!, true)

        val browser = connect()
        val root = children(browser, browser.root)
        assertEquals(listOf("NAV_FAVORITES", "NAV_RECENTS", "NAV_STATION_TOPS", "NAV_NEAR_ME"), root.map { it.mediaId })
        assertEquals(listOf("Favorites", "Recents", "Top", "Near me"), root.map { it.description.title.toString() })
        assertTrue(root.all { it.isBrowsable })
        val favorite = children(browser, "NAV_FAVORITES").single()
        assertEquals("Radio:901" to "Fjord FM", favorite.mediaId to favorite.description.title.toString())
        assertTrue(favorite.isPlayable)
    }

    /** From the start, the top category lists the home tab's top stations, in its order. */
    @Test
    fun topListsTheHomeTabsTopStations() {
        val browser = connect()
        openMainFromSplash()
        runCatalogueSync(RuntimeEnvironment.getApplication())
        val homeTop = until("home tabs") {
            ItunerApplication.instance.homeTabsRepository.findTabByType("REGIONAL_APP_COUNTRY_TOP")
                ?.items?.filterIsInstance<RadioData>()?.map { "Radio:${it.radioId}" }?.takeIf { it.isNotEmpty() }
        }
        until("catalogue synced") { Radio.get(ItunerApplication.instance.getDatabase(), homeTop.last().substring(6).toLong()) }
        assertEquals(homeTop, children(browser, "NAV_STATION_TOPS").map { it.mediaId })
    }

    /** A voice or car search: the station service's matches that the app's database holds, as playable items. */
    @Test
    fun aSearchReturnsTheMatchingStations() {
        val browser = connect()
        val session = ItunerApplication.instance.getDatabase()
        for ((id, name) in listOf(1001L to "Oslo Byradio", 1002L to "Fjordbølgen")) {
            session.radioDao.insert(GDAORadio(id, name, id.toInt(), 160L, "", false, false, false, null, "radio-$id", null))
        }

        var found: List<MediaBrowserCompat.MediaItem>? = null
        browser.search("oslo ", null, object : MediaBrowserCompat.SearchCallback() {
            override fun onSearchResult(query: String, extras: Bundle?, items: List<MediaBrowserCompat.MediaItem>) { found = items }
        })
        val stations = until("search results") { found }.filter { it.mediaId!!.startsWith("Radio:") }
        assertEquals(listOf("Radio:1001" to "Oslo Byradio"), stations.map { it.mediaId to it.description.title.toString() })
        assertTrue(stations.single().isPlayable)
    }

    /** A media browser connected to the playback service, as a car screen connects. */
    private fun connect(): MediaBrowserCompat {
        val app = RuntimeEnvironment.getApplication()
        bindPlaybackService(app)
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        val browser = MediaBrowserCompat(app, ComponentName(app, MediaService2::class.java), MediaBrowserCompat.ConnectionCallback(), null)
        browser.connect()
        return until("connected") { browser.takeIf { it.isConnected } }
    }

    private fun children(browser: MediaBrowserCompat, parentId: String): List<MediaBrowserCompat.MediaItem> {
        var items: List<MediaBrowserCompat.MediaItem>? = null
        browser.subscribe(parentId, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) { items = children }
        })
        return until("children of $parentId") { items }
    }

    companion object {
        private lateinit var server: StationServiceServer

        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
