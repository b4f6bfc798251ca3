package com.garlano.mytuner.dataprovider.api

import com.garlano.ituner.ItunerApplication
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOUserSelectedEntity
import com.garlano.mytuner.dataprovider.db.greendao.VolumeEntry
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.Setting
import com.garlano.mytuner.dataprovider.db.objects.Settings
import com.garlano.stationservice.StationServiceServer
import com.tordato.countryradios.startStationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * RadioApi against the station-service stand-in run in-process: the catalogue sync that
 * APISyncService starts (RadioApi.syncDatabase with the stored server timestamp) fills the app's
 * database; search, tops and podcast calls return what the server computed; refused requests end
 * in the code's own error paths.
 */
@RunWith(RobolectricTestRunner::class)
class RadioApiTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: StationServiceServer
    private lateinit var session: DaoSession

    @Before
    fun setUp() {
        server = startStationService()
        ApiConfig.setApiKey(context, KEY)
        RadioApi.initialize(context)
        session = ItunerApplication.instance.getDatabase()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("station_service.api_url")
        System.clearProperty("station_service.stats_url")
        System.clearProperty("station_service.search_url")
    }

    /** What APISyncService's refreshDatabase does once its cooldowns pass. */
    private fun sync(locale: String) {
        RadioApi.syncDatabase(
            session,
            Setting.getLong(session, "setting_key.server_timestamp", 0L),
            "app",
            "1.0",
            locale,
        )
    }

    @Test
    fun syncFillsTheDatabaseWithTheServersStations() {
        Settings.set(session, "setting_key.server_timestamp", "1")
        // A favourite of the disabled station 1006 goes with it.
        session.userSelectedEntityDao.insert(GDAOUserSelectedEntity(1006L, 0, 0, 1L, 0))

        sync("nb")

        // Every enabled station; 1006 is disabled on the server.
        assertEquals(listOf(1001L, 1002L, 1003L, 1004L, 1005L, 1101L), session.radioDao.loadAll().map { it.id }.sorted())
        assertEquals("Radio Nordlys", Radio.load(session, 1004L)!!.title)
        assertNull(Radio.load(session, 1006L))
        assertEquals(0, session.userSelectedEntityDao.loadAll().size)
        val streams = session.streamDao.loadAll().filter { it.radioId == 1003L }
        assertEquals(
            setOf("http://127.0.0.1:${server.port}/streams/1003.mp3", "http://127.0.0.1:${server.port}/streams/1003-low.mp3"),
            streams.map { it.url }.toSet(),
        )
        assertTrue(session.countryDao.loadAll().any { it.code == "NO" })
        assertTrue(session.radioListDao.loadAll().isNotEmpty())
        assertEquals("1710000000", Settings.get(session, "setting_key.server_timestamp"))
        // No locale was stored, so the request was partial and none is recorded.
        assertNull(Settings.get(session, "setting_key.current_locale"))

        // A stored locale that differs asks for everything; the full answer records the locale.
        Settings.set(session, "setting_key.current_locale", "nb")
        sync("en")
        assertEquals("en", Settings.get(session, "setting_key.current_locale"))
        assertEquals(6, session.radioDao.loadAll().size)
    }

    @Test
    fun searchTopsAndPodcastsAreWhatTheServerComputed() {
        val found = RadioApi.searchRadiosAndPodcasts("nordlys", "app", "NO", "nb", "")!!
        assertEquals(listOf(1004L), found.stations)
        assertEquals(listOf(502L), found.podcasts.map { it.podcastId })
        assertEquals("Nordlysnytt", found.podcasts[0].name)
        assertTrue(!found.searchUuid.isNullOrEmpty())
        RadioApi.sendSearchFeedback("app", found.searchUuid, 0, SearchType.RADIO, 1004L)

        // Local search keeps only the radios the database holds.
        Settings.set(session, "setting_key.server_timestamp", "1")
        sync("nb")
        val local = RadioApi.searchLocalRadiosAndPodcasts(session, "nordlys", "app", "NO", "nb")
        assertEquals(listOf(1004L, 502L), local.map { if (it is Radio) it.id else (it as Podcast).id })

        assertEquals(listOf(501L, 502L, 503L), RadioApi.fetchRadiosByCountry("NO")!!.map { it.podcastId })
        val episodes = RadioApi.fetchPodcastList(503L)!!.map { (it as ChartEntry).title }
        assertEquals(listOf("Ekstranummer", "Andre sett", "Første sett"), episodes)

        // The device registers with its open UDID and gets a token.
        val device = RadioApi.registerDevice("app", "1.0")!!.get() as RegisterDeviceResponse
        assertEquals(0, device.errorCode)
        assertTrue(!device.deviceToken.isNullOrEmpty())

        // Recorded volume changes are uploaded with the statistics and then cleared.
        RadioApi.sendStatistics(session, "app", "1.0", device.deviceToken)
        assertEquals(0, server.statisticsUploadCount)
        session.volumeEntryDao.insert(VolumeEntry(null, "1710000100", 0.2f, 0.8f))
        RadioApi.sendStatistics(session, "app", "1.0", device.deviceToken)
        assertEquals(1, server.statisticsUploadCount)
        assertEquals(0, session.volumeEntryDao.loadAll().size)
    }

    @Test
    fun refusedRequestsEndInTheCodesErrorPaths() {
        // Unknown ids: the blocking calls give null.
        assertNull(RadioApi.fetchPodcastList(999L))
        assertNull(RadioApi.fetchRadiosByCountry("XX"))
        // A timestamp the server never gave out is answered 404, which syncDatabase throws as Error.
        try {
            RadioApi.syncDatabase(session, System.currentTimeMillis() / 1000 + 3600, "app", "1.0", "nb")
            fail("no Error for the refused timestamp")
        } catch (e: Error) {
            assertTrue(e.message!!.startsWith("Server returned 404"))
        }

        ApiConfig.setApiKey(context, "not-the-key")
        assertNull(RadioApi.searchRadiosAndPodcasts("pop", "app", "NO", "nb", ""))
        assertEquals(emptyList<Any>(), RadioApi.searchLocalRadiosAndPodcasts(session, "pop", "app", "NO", "nb"))
        // The refusal's error_code is logged and nothing is written but the request time.
        Settings.set(session, "setting_key.server_timestamp", "1")
        sync("nb")
        assertEquals(0, session.radioDao.loadAll().size)
        assertEquals("1", Settings.get(session, "setting_key.server_timestamp"))
        assertTrue(Settings.get(session, "setting_key.network_requests.last_requested") != null)
    }

    private companion object {
        const val KEY = "stand-in-station-service-key"
    }
}
