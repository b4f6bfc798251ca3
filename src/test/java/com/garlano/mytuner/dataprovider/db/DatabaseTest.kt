/*
 * Reads and writes the app's own database through its query helpers. Before each test, @Before
 * inserts countries, cities, radios, city frequencies, a genre and two radio lists with fixed ids.
 * Each test then checks which radios a helper returns and in what order, or checks favorites,
 * settings and the bundled schema. Radio 4 is the only hidden radio, and most queries order by ord
 * with the lowest first, so each expected list can be traced by hand from the fixture.
 */
package com.garlano.mytuner.dataprovider.db

import android.database.sqlite.SQLiteDatabase
import com.garlano.ituner.ItunerApplication
import com.garlano.mytuner.dataprovider.db.greendao.DaoMaster
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCity
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountry
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenre
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCity
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenre
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenreDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioList
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetail
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.RadioList
import com.garlano.mytuner.dataprovider.db.objects.Setting
import com.garlano.mytuner.dataprovider.db.objects.Settings
import com.garlano.mytuner.dataprovider.db.objects.UserLocation
import com.garlano.mytuner.dataprovider.db.objects.userdata.FavoritesUtils
import com.garlano.mytuner.dataprovider.db.objects.userdata.SelectableEntityType
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataCategory
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var session: DaoSession

    @Before
    fun openDatabase() {
        // The app's own database, as ItunerApplication.getDatabase() opens it at the start
        session = ItunerApplication.instance.getDatabase()

        // Norway uses states (Oslo, Vestland); Sweden does not.
        session.countryDao.insert(GDAOCountry(1L, "Norway", null, "NO", true, true))
        session.countryDao.insert(GDAOCountry(2L, "Sweden", null, "SE", false, true))
        // The coordinates drive the distance tests: from (59.9, 10.7), Oslo is a few km away,
        // Bergen about 300 km and Stockholm about 415 km.
        session.cityDao.insert(GDAOCity(10L, "Oslo", 100L, 1L, 59.91, 10.75))
        session.cityDao.insert(GDAOCity(11L, "Bergen", 101L, 1L, 60.39, 5.32))
        session.cityDao.insert(GDAOCity(12L, "Stockholm", null, 2L, 59.33, 18.07))
        // With ords 3, 1 and 2, Norway's visible radios in ord order are 2, 3, 1.
        radio(1L, "Oslo Pop", 3, 1L, false)
        radio(2L, "Bergen Jazz", 1, 1L, false)
        radio(3L, "Norsk Klassisk", 2, 1L, false)
        // Radio 4 has the lowest ord but is hidden, so any list it would lead shows whether hidden
        // radios are left out.
        radio(4L, "Skjult", 0, 1L, true)
        radio(5L, "Stockholm Rock", 1, 2L, false)
        // The third value is the frequency that the subtitle shows, as in "Oslo - 101.1" for radio
        // 1.
        session.radioCityDao.insert(GDAORadioCity(1L, 10L, "101.1"))
        session.radioCityDao.insert(GDAORadioCity(3L, 10L, ""))
        session.radioCityDao.insert(GDAORadioCity(2L, 11L, "98.0"))
        session.radioCityDao.insert(GDAORadioCity(5L, 12L, ""))
        session.genreDao.insert(GDAOGenre(7L, "Jazz"))
        session.radioGenreDao.insert(GDAORadioGenre(2L, 7L))
        session.radioGenreDao.insert(GDAORadioGenre(3L, 7L))
        // The third value orders the lists: Oslo (1) comes before Vestland (2).
        session.radioListDao.insert(GDAORadioList(20L, "Vestland", 2))
        session.radioListDao.insert(GDAORadioList(21L, "Oslo", 1))
        // Each detail is list, radio and rank: list 21 ranks radio 1, then 3, then the hidden 4.
        session.radioListDetailDao.insert(GDAORadioListDetail(20L, 2L, 1L))
        session.radioListDetailDao.insert(GDAORadioListDetail(21L, 3L, 2L))
        session.radioListDetailDao.insert(GDAORadioListDetail(21L, 1L, 1L))
        session.radioListDetailDao.insert(GDAORadioListDetail(21L, 4L, 3L))
    }

    private fun radio(id: Long, name: String, ord: Int, country: Long, hidden: Boolean) {
        // Only id, name, ord, country and hidden vary; the image URL and the string after them are
        // built from the id.
        session.radioDao.insert(GDAORadio(id, name, ord, country, "https://img.example/$id.png", false, hidden, false, null, "radio-$id", null))
    }

    private fun ids(radios: List<Radio>) = radios.map { it.getId() }

    @Test
    fun readsStationsByCountryAndTop() {
        // The lowercase code still finds the country stored as NO.
        val norway = Country.findByCode(session, "no")!!
        assertEquals(1L, norway.getId())
        // With -1 there is no limit: Norway's visible radios at ords 1, 2, 3 give 2, 3, 1, and a
        // limit of 2 keeps the first two.
        assertEquals(listOf(2L, 3L, 1L), ids(Radio.getTopForCountry(session, norway.getId(), -1)))
        assertEquals(listOf(2L, 3L), ids(Radio.getTopForCountry(session, norway.getId(), 2)))
        // Across countries, radios 2 and 5 share ord 1 and come out as 2 then 5, ahead of 3 (ord
        // 2) and 1 (ord 3).
        assertEquals(listOf(2L, 5L, 3L, 1L), ids(Radio.getTop(session, 10)))
        assertEquals("Bergen Jazz", Radio.get(session, 2L)!!.getTitle())
        // Id 99 is unknown and dropped; the rest keep the order of the given ids, not their ord.
        assertEquals(listOf(5L, 1L), ids(Radio.getAllForIdsSorted(session, listOf(5L, 99L, 1L))))
        // A lowercase fragment of the title finds the radio.
        assertEquals(3L, Radio.searchRadio(session, "norsk klass", norway)!!.getId())
    }

    @Test
    fun readsStationsByRegion() {
        // Near Oslo, the state of Oslo's city: radios 1 and 3, by ord.
        val nearOslo = UserLocation(59.9, 10.7)
        assertEquals(listOf(3L, 1L), ids(Radio.getTopForNearestState(session, 1L, nearOslo, 1000)))
        // Without a location the country's top list is the answer.
        assertEquals(listOf(2L, 3L, 1L), ids(Radio.getTopForNearestState(session, 1L, null, 1000)))

        // Nearest city first, each radio once with its city and frequency.
        val closest = Radio.getClosest(session, nearOslo, 10)
        // Oslo's radios come first, 3 (ord 2) before 1 (ord 3), then Bergen's 2 and Stockholm's 5
        // by distance.
        assertEquals(listOf(3L, 1L, 2L, 5L), ids(closest))
        // The subtitle joins the city and its frequency with " - ".
        assertEquals("Oslo - 101.1", closest[1].getSubTitle(null))
    }

    @Test
    fun closestLimitCountsRadiosNotCities() {
        // Oslo Pop also broadcasts from Bergen: its second city takes no place of the four.
        session.radioCityDao.insert(GDAORadioCity(1L, 11L, ""))
        // With a limit of 4, radio 1 still appears once at Oslo's place, so Stockholm's 5 still
        // fits.
        assertEquals(listOf(3L, 1L, 2L, 5L), ids(Radio.getClosest(session, UserLocation(59.9, 10.7), 4)))
    }

    @Test
    fun readsStationsByGenre() {
        // Built by hand rather than through a Radio helper: visible radios by ord, joined to their
        // radio–genre links.
        val builder = session.radioDao.queryBuilder()
            .where(GDAORadioDao.Properties.Hidden.eq(false))
            .orderAsc(GDAORadioDao.Properties.Ord)
        builder.join(GDAORadioDao.Properties.Id, GDAORadioGenre::class.java, GDAORadioGenreDao.Properties.Radio)
            .where(GDAORadioGenreDao.Properties.Genre.eq(7L))
        // Genre 7 links radios 2 and 3, and their ords 1 and 2 give 2, 3.
        assertEquals(listOf(2L, 3L), ids(Radio.fromEntities(builder.list())))
    }

    @Test
    fun readsRadioListsByRank() {
        assertTrue(RadioList.hasStates(session))
        assertEquals(listOf("Oslo", "Vestland"), RadioList.getAllWithRadios(session).map { it.name })
        // The hidden radio 4 is left out; the others come by rank in the list.
        assertEquals(listOf(1L, 3L), ids(Radio.getAllForRadioList(session, 21L, -1)))
        // The count also leaves out the hidden radio: 2, not 3.
        assertEquals(2L, Radio.countForRadioList(session, 21L))
    }

    @Test
    fun addsListsAndRemovesAFavorite() {
        val radio = Radio.get(session, 5L)!!
        // The podcast is not in the fixture; adding it as a favorite stores it, so getItems can
        // read it back.
        val podcast = Podcast(300L, "Morgenpodden", null, "NRK", "https://img.example/p.png")
        val types = SelectableEntityType.values().toList()
        assertFalse(UserDataHelper.isFavorite(session, radio))

        UserDataHelper.addFavorite(context, session, radio)
        UserDataHelper.addFavorite(context, session, podcast)
        assertTrue(UserDataHelper.isFavorite(session, radio))
        val favorites = UserDataHelper.getItems(session, UserDataCategory.FAVORITE, types)
        // The latest favorite comes first; the podcast is read back from the podcasts table.
        assertEquals(listOf("Morgenpodden", "Stockholm Rock"), favorites.map { it.playable.getTitle() })
        assertTrue(FavoritesUtils.isFavorite(favorites, podcast))
        // Adding favorites leaves the recent items empty.
        assertTrue(UserDataHelper.getItems(session, UserDataCategory.RECENT, types).isEmpty())

        UserDataHelper.removeFavorite(context, session, radio)
        assertFalse(UserDataHelper.isFavorite(session, radio))
        // Removing the radio leaves only the podcast's favorite entry.
        assertEquals(listOf(300L), UserDataHelper.getItems(session, UserDataCategory.FAVORITE, types).map { it.item.objectId })
    }

    @Test
    fun opensTheBundledDatabase() {
        // The SQLite user_version of the opened file equals the generated schema version.
        assertEquals(DaoMaster.SCHEMA_VERSION, (session.database.rawDatabase as SQLiteDatabase).version)
        // These are read before any test writes: the bundled settings hold this database version
        // and a server timestamp of 1.
        assertEquals("1.50.0", Settings.get(session, "setting_key.database_version"))
        assertEquals(1L, Setting.getLong(session, "setting_key.server_timestamp", 0L))
    }

    @Test
    fun keepsSettings() {
        // Settings are stored as strings, and Setting.getLong parses them back.
        Settings.set(session, "setting_key.server_timestamp", "1700000000")
        assertEquals(1700000000L, Setting.getLong(session, "setting_key.server_timestamp", 0L))
        // A key that was never set gives the default passed in.
        assertEquals(5L, Setting.getLong(session, "setting_key.missing", 5L))
    }
}
