/*
 * Reads radio stations, radio lists, countries and genres from the greenDAO session and wraps the
 * entities in model objects. The same class also serves as a Fragment view-binding delegate and as
 * a Task failure listener, with the role chosen by kind. Each loader gets the session through
 * a_2.j().getDatabase(), and several find the user's country with Country.findByCode on
 * i.q(false), then exclude or focus on that country. The counting loaders run one joined query for
 * the entries that have visible radios, then one count query per entry, so N entries cost N+1
 * queries. The instance methods read and write the shared target field, so kind must match the
 * role before any call.
 */
package com.garlano.android.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.repositories.model.CountryWithStationsCount
import com.garlano.ituner.repositories.model.GenreWithStationsCount
import com.garlano.ituner.repositories.model.NamedWithStationsCount
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCity
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCityDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountry
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenre
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenreDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCity
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCityDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenre
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenreDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioList
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetail
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetailDao
import com.garlano.mytuner.dataprovider.db.objects.City
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.garlano.mytuner.dataprovider.db.objects.Genre
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.RadioList
import com.garlano.mytuner.dataprovider.db.objects.UserLocation
import org.greenrobot.greendao.query.Join
import com.facebook.appevents.i
import com.google.android.gms.tasks.OnFailureListener

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale

import kotlin.coroutines.Continuation
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * One object plays many callback roles. The kind says which role, and target holds the object that
 * role acts on. Each method casts target to the type it needs, so calling a method that doesn't
 * match the kind throws ClassCastException. The roles that need the player, the screens, billing
 * or library internals are in PlayerStateHandler, ScreenCallbackHandler, BillingParamsHandler and
 * LibraryCallbackHandler.
 */
open class DispatchHandler : ReadWriteProperty<Fragment, ViewBinding>,
    OnFailureListener {

    /**
     * Holds the object the current role acts on: a LocationUseCase for kind 20, the bound
     * ViewBinding when used as a delegate, or a Continuation when used as a failure listener; each
     * setValue overwrites it.
     */
    @JvmField
    var target: Any? = null
    /**
     * Selects the role; the only value this class sets itself is 20, in the LocationUseCase
     * constructor.
     */
    @JvmField
    var kind: Int = 0

    /** For the role classes, whose constructors set kind and target themselves. */
    protected constructor()

    /**
     * Nothing checks that obj has the type that the chosen kind's methods will cast it to.
     */
    constructor(obj: Any?, i: Int) {
        this.kind = i
        this.target = obj
    }

    /**
     * Sets up the role used by loadNearbyRadios, whose state branch casts target to
     * LocationUseCase.
     */
    constructor(getLocation: LocationUseCase) {
        this.kind = 20
        this.target = getLocation
    }

    /**
     * Returns visible top radios near the user, up to limit entries, and a negative limit becomes
     * 1000. With no matching country it falls back to the overall top radios, and for a country
     * without states to that country's top radios. For a country with states it finds the city
     * nearest the user's location and returns radios of that city's state. It falls back to the
     * country's top radios when the location, the city or the country match is missing.
     */
    fun loadNearbyRadios(limit: Int): ArrayList<Radio> {
        val app = ItunerApplication.instance
        val db: DaoSession = androidx.versionedparcelable.a_2.j().getDatabase()
        val countryLocation = Country.findByCode(db, i.q(false))
        var maxNearbyStations = limit
        if (maxNearbyStations < 0) {
            maxNearbyStations = 1000
        }

        val list: ArrayList<Radio>
        if (countryLocation == null) {
            list = Radio.getTopRadios(db, maxNearbyStations)
        } else if (countryLocation.entity.useStates) {
            // Throws ClassCastException unless this object was built with a LocationUseCase; the
            // location itself is read through a static call.
            this.target as LocationUseCase
            val location: UserLocation? = LocationUseCase.getLocation()
            val countryId = countryLocation.getId()
            // Reloads the country entity by id and checks useStates again before searching cities.
            val countryEntity = db.countryDao.load(countryId) as GDAOCountry?
            var nearestCityObj: City? = null
            val country = if (countryEntity != null) Country(countryEntity) else null
            if (country != null && country.entity.useStates && location != null) {
                val cityQuery = db.cityDao.queryBuilder()
                val latitude = location.latitude
                // The squared cosine of the latitude scales longitude gaps: at latitude 60 the
                // cosine is 0.5 and the factor 0.25, so one degree east weighs the same as half a
                // degree north.
                val pow = Math.pow(Math.cos(Math.toRadians(latitude)), 2.0)
                // Orders cities by approximate squared distance to the user's location
                val orderBy = String.format(
                    Locale.US,
                    "(ABS(%1\$f-T.latitude) * ABS(%1\$f-T.latitude)) + (ABS(%2\$f-T.longitude) * ABS(%2\$f-T.longitude)) * %3\$f ASC",
                    latitude,
                    location.longitude,
                    pow
                )
                // Any ordering clause already on the query keeps priority, and this one is
                // appended after a comma.
                cityQuery.orderRaw(orderBy)
                // Only the nearest city is needed, so unique() returns that single row, or null
                // when no city row exists.
                cityQuery.limit(1)
                val nearestCity = cityQuery.unique() as GDAOCity?
                if (nearestCity != null) {
                    nearestCityObj = City(nearestCity)
                }
                if (nearestCityObj != null) {
                    val city = nearestCityObj.entity
                    // A nearest city in another country selects no state and falls through to the
                    // country's top radios; otherwise stateId must be non-null or the next line
                    // throws NullPointerException.
                    if (city.countryId.toLong() == countryId) {
                        // Top radios for user's state
                        val stateId = city.stateId!!
                        val radioDao = db.radioDao
                        val d2 = radioDao.queryBuilder()
                        // distinct() keeps a radio linked to several cities of the same state from
                        // appearing more than once in the joined result.
                        d2.distinct()
                        d2.where(GDAORadioDao.Properties.Hidden.eq(false))
                        d2.orderAsc(GDAORadioDao.Properties.Ord)
                        if (maxNearbyStations != -1) {
                            d2.limit(maxNearbyStations)
                        }
                        // Two joins walk from radio to radio-city link to city, so the state
                        // filter on the city table selects radios linked to any city of that
                        // state.
                        val radioCityJoin = d2.join(GDAORadioDao.Properties.Id, GDAORadioCity::class.java, GDAORadioCityDao.Properties.Radio)
                        d2.join(radioCityJoin as Join<*, GDAORadio>, GDAORadioCityDao.Properties.City, GDAOCity::class.java, GDAOCityDao.Properties.Id)
                            .where(GDAOCityDao.Properties.State.eq(stateId))
                        return Radio.fromEntities(d2.list())
                    }
                }
            }
            list = Radio.getTopRadiosForCountry(db, countryId, maxNearbyStations)
        } else {
            list = Radio.getTopRadiosForCountry(db, countryLocation.getId(), maxNearbyStations)
        }
        return list
    }

    /**
     * Delegate write path used when the fragment assigns its binding property; it only stores
     * value in target.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: ViewBinding) {
        this.setBinding(thisRef, property, value)
    }

    /**
     * Returns the stored binding; target must hold a ViewBinding, and a null target, as before any
     * assignment, makes the read throw IllegalStateException.
     */
    fun getBinding(thisRef: Fragment, property: KProperty<*>): ViewBinding {
        val binding = this.target as ViewBinding?
        if (binding == null) {
            throw IllegalStateException(DispatchHandler::class.java.simpleName.plus(" must only be used while the view isn't destroyed"))
        }
        return binding
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): ViewBinding {
        return getBinding(thisRef, property)
    }

    fun setBinding(thisRef: Fragment, property: KProperty<*>, value: ViewBinding) {
        this.target = value
    }

    /**
     * Resumes the suspended coroutine held in target with the exception, so the awaiting call
     * throws it where it suspended; any other target type throws ClassCastException.
     */
    override fun onFailure(exception: Exception) {
        (this.target as Continuation<Any?>).resumeWith(Result.failure(exception))
    }

    private fun noOp() {}
    companion object {

        /**
         * Returns radio lists ordered by Rank, each with its count of visible radios. The first
         * query keeps only lists that reach at least one non-hidden radio through their detail
         * rows, and distinct() collapses the repeated rows that the join produces, one per
         * matching detail.
         */
        @JvmStatic
        fun loadRadioLists(): ArrayList<NamedWithStationsCount> {
            val app = ItunerApplication.instance
            val db: DaoSession = androidx.versionedparcelable.a_2.j().getDatabase()
            val radioListDao = db.radioListDao
            val listQuery = radioListDao.queryBuilder()
            listQuery.orderAsc(GDAORadioListDao.Properties.Rank)
            listQuery.distinct()
            val detailJoin = listQuery.join(
                GDAORadioListDao.Properties.Id,
                GDAORadioListDetail::class.java,
                GDAORadioListDetailDao.Properties.Radio_list
            )
            val detailRadioProperty = GDAORadioListDetailDao.Properties.Radio
            val radioIdProperty = GDAORadioDao.Properties.Id
            listQuery.join(detailJoin as Join<*, GDAORadioList>, detailRadioProperty, GDAORadio::class.java, radioIdProperty)
                .where(GDAORadioDao.Properties.Hidden.eq(false))
            val radioLists = ArrayList<RadioList>()
            for (entity in listQuery.list() as List<GDAORadioList?>) {
                if (entity != null) {
                    radioLists.add(RadioList(entity))
                }
            }
            val result = ArrayList<NamedWithStationsCount>(radioLists.size)
            for (radioList in radioLists) {
                val listId = radioList.entity.id!!
                // Counts radios joined to this list's detail rows that are not hidden; for a list
                // with detail rows for radios 1, 2 and 3, where 2 is hidden, the count is 2.
                val countQuery = db.radioDao.queryBuilder()
                countQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
                countQuery.join(GDAORadioDao.Properties.Id, GDAORadioListDetail::class.java, GDAORadioListDetailDao.Properties.Radio)
                    .where(GDAORadioListDetailDao.Properties.Radio_list.eq(listId))
                val count = countQuery.count()
                val entity = radioList.entity
                result.add(NamedWithStationsCount(entity.id, entity.name, count))
            }
            return result
        }

        /**
         * Returns the visible radios of one list, sorted by their rank in that list. Ranks are
         * first read from the detail rows into a map keyed by radio id, because the radio query
         * returns only radio rows.
         */
        @JvmStatic
        fun loadRadiosOfList(limit: Int, radioListId: Long): ArrayList<Radio> {
            val maxCount: Int
            if (limit < 0) {
                maxCount = -1
            } else {
                maxCount = 1000
            }
            val app = ItunerApplication.instance
            val db: DaoSession = androidx.versionedparcelable.a_2.j().getDatabase()
            val ranksByRadio = androidx.collection.LongSparseArray<Long>()
            val detailQuery = db.radioListDetailDao.queryBuilder()
            detailQuery.where(GDAORadioListDetailDao.Properties.Radio_list.eq(radioListId))
            val details = detailQuery.listIterator()
            while (details.hasNext()) {
                val detail = details.next() as GDAORadioListDetail
                // A radio with several detail rows in this list keeps the rank of the last one
                // read.
                ranksByRadio.put(detail.radio, detail.rank)
            }
            val radioQuery = db.radioDao.queryBuilder()
            radioQuery.join(GDAORadioDao.Properties.Id, GDAORadioListDetail::class.java, GDAORadioListDetailDao.Properties.Radio)
                .where(GDAORadioListDetailDao.Properties.Radio_list.eq(radioListId))
            if (maxCount >= 0) {
                radioQuery.limit(maxCount)
            }
            // The limit applies in SQL before hidden radios are dropped in the loop, so the result
            // can hold fewer entries than maxCount.
            val radios = radioQuery.listIterator()
            val list = ArrayList<Radio>()
            while (radios.hasNext()) {
                val radio = radios.next() as GDAORadio
                // Copies the list rank onto the radio entity in memory; a radio missing from the
                // map gets null.
                radio.rank = ranksByRadio.get(radio.id, null) as Long?
                if (radio.hidden.equals(false)) {
                    list.add(Radio(radio, null))
                }
            }
            // Sorts ascending by rank with null ranks last, so ranks 3, null and 1 come out as 1,
            // 3, null.
            Collections.sort(list, compareBy(nullsLast<Long>()) { radio: Radio -> radio.entity.rank })
            return list
        }

        /**
         * Delegates to Radio.getRadiosByIds on the current session, with the result keyed by radio
         * id.
         */
        @JvmStatic
        fun loadRadiosByIds(ids: ArrayList<Long>): HashMap<Long, Radio> {
            val app = ItunerApplication.instance
            return Radio.getRadiosByIds(androidx.versionedparcelable.a_2.j().getDatabase(), ids)
        }

        /**
         * Returns countries other than the user's own that are flagged Show_in_list and have a
         * non-hidden radio, ordered by name, each with its count of visible radios. Throws
         * RuntimeException when no country matches i.q(false).
         */
        @JvmStatic
        fun loadCountries(): List<CountryWithStationsCount> {
            val app = ItunerApplication.instance
            val db: DaoSession = androidx.versionedparcelable.a_2.j().getDatabase()
            val country = Country.findByCode(db, i.q(false))
            if (country == null) {
                throw RuntimeException("Null country when getting list of genres!")
            }
            val countryId = country.getId()
            val countryQuery = db.countryDao.queryBuilder()
            val showInList = GDAOCountryDao.Properties.Show_in_list.eq(true)
            val idProperty = GDAOCountryDao.Properties.Id
            countryQuery.where(showInList, idProperty.notEq(countryId))
            countryQuery.orderAsc(GDAOCountryDao.Properties.Name)
            val radioCountryProperty = GDAORadioDao.Properties.Country
            countryQuery.join(idProperty, GDAORadio::class.java, radioCountryProperty)
                .where(radioCountryProperty.notEq(countryId), GDAORadioDao.Properties.Hidden.eq(false))
            // distinct() leaves one row per country, although the radio join yields one row per
            // matching radio.
            countryQuery.distinct()
            val countries = Country.fromEntities(countryQuery.list())
            val result = ArrayList<CountryWithStationsCount>()
            for (item in countries) {
                val itemId = item.getId()
                // Each listed country gets its own count query, so the call costs one query plus
                // one per country.
                val radioQuery = db.radioDao.queryBuilder()
                radioQuery.distinct()
                radioQuery.where(GDAORadioDao.Properties.Country.eq(itemId))
                radioQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
                val count = radioQuery.count()
                result.add(CountryWithStationsCount(item.getId(), item.entity.name, count))
            }
            return result
        }

        /**
         * Returns up to 1000 visible radios from outside the user's country, ordered by Ord, or an
         * empty list when the user's country is not found.
         */
        @JvmStatic
        fun loadTopRadios(): List<Radio> {
            val app = ItunerApplication.instance
            val db: DaoSession = androidx.versionedparcelable.a_2.j().getDatabase()
            val country = Country.findByCode(db, i.q(false))
            if (country == null) {
                return emptyList()
            }
            val countryId = country.getId()
            val radioQuery = db.radioDao.queryBuilder()
            radioQuery.where(GDAORadioDao.Properties.Country.notEq(countryId))
            radioQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
            radioQuery.orderAsc(GDAORadioDao.Properties.Ord)
            radioQuery.limit(1000)
            return Radio.fromEntities(radioQuery.list())
        }

        /**
         * Returns visible radios outside the user's country ordered by Ord, narrowed by countryId
         * and genreId when given; a null argument leaves that filter off. The where calls combine
         * with AND, so passing the user's own country id yields an empty list.
         */
        @JvmStatic
        fun loadRadios(genreId: Long?, countryId: Long?): List<Radio> {
            val app = ItunerApplication.instance
            val db: DaoSession = androidx.versionedparcelable.a_2.j().getDatabase()
            val country = Country.findByCode(db, i.q(false))
            if (country == null) {
                throw RuntimeException("Null country when getting list of genres!")
            }
            val currentCountryId = country.getId()
            val radioQuery = db.radioDao.queryBuilder()
            val countryProperty = GDAORadioDao.Properties.Country
            radioQuery.where(countryProperty.notEq(currentCountryId))
            radioQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
            radioQuery.orderAsc(GDAORadioDao.Properties.Ord)
            if (countryId != null) {
                radioQuery.where(countryProperty.eq(countryId))
            }
            if (genreId != null) {
                radioQuery.join(GDAORadioDao.Properties.Id, GDAORadioGenre::class.java, GDAORadioGenreDao.Properties.Radio)
                    .where(GDAORadioGenreDao.Properties.Genre.eq(genreId))
            }
            return Radio.fromEntities(radioQuery.list())
        }

        /**
         * The DAO compiles its COUNT(*) statement on first use and caches it, so later calls only
         * run it. Returns true for two or more lists.
         */
        @JvmStatic
        fun hasMultipleRadioLists(): Boolean {
            val app = ItunerApplication.instance
            return androidx.versionedparcelable.a_2.j().getDatabase().radioListDao.count() > 1L
        }

        /**
         * Returns genres with at least one visible radio outside the user's country, ordered by
         * name, each with its count of such radios. Throws RuntimeException when the user's
         * country is not found.
         */
        @JvmStatic
        fun loadGenres(): ArrayList<GenreWithStationsCount> {
            val app = ItunerApplication.instance
            val db: DaoSession = androidx.versionedparcelable.a_2.j().getDatabase()
            val country = Country.findByCode(db, i.q(false))
            if (country == null) {
                throw RuntimeException("Null country when getting list of genres!")
            }
            val countryId = country.getId()
            // The genre query is built once and reused with new parameters
            if (Genre.genresQuery == null) {
                val genreDao = db.genreDao
                val genreQuery = genreDao.queryBuilder()
                genreQuery.distinct()
                genreQuery.orderAsc(GDAOGenreDao.Properties.Name)
                val radioGenreJoin = genreQuery.join(
                    GDAOGenreDao.Properties.Id,
                    GDAORadioGenre::class.java,
                    GDAORadioGenreDao.Properties.Genre
                )
                val radioProperty = GDAORadioGenreDao.Properties.Radio
                val radioIdProperty = GDAORadioDao.Properties.Id
                genreQuery.join(radioGenreJoin as Join<*, GDAOGenre>, radioProperty, GDAORadio::class.java, radioIdProperty)
                    .where(GDAORadioDao.Properties.Country.notEq(countryId), GDAORadioDao.Properties.Hidden.eq(false))
                Genre.genresQuery = genreQuery.build()
            }
            // forCurrentThread() gives a copy of the cached query bound to the calling thread, so
            // the parameters set next change only this thread's copy.
            val query = Genre.genresQuery!!.forCurrentThread()
            // Parameter indexes follow the order of the join conditions: 0 is the excluded country
            // id and 1 is the Hidden value, where 0 stands for false.
            query.setParameter(0, countryId)
            query.setParameter(1, 0)
            val genres = ArrayList<Genre>()
            for (entity in query.list() as List<GDAOGenre?>) {
                if (entity != null) {
                    genres.add(Genre(entity))
                }
            }
            val result = ArrayList<GenreWithStationsCount>(genres.size)
            // Each genre gets its own count query with the same country and hidden filters, so the
            // count matches the radios that made the genre appear.
            for (genre in genres) {
                val currentCountryId = country.getId()
                val genreId = genre.entity.id!!
                val radioQuery = db.radioDao.queryBuilder()
                radioQuery.distinct()
                radioQuery.where(GDAORadioDao.Properties.Country.notEq(currentCountryId))
                radioQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
                radioQuery.orderAsc(GDAORadioDao.Properties.Ord)
                radioQuery.join(GDAORadioDao.Properties.Id, GDAORadioGenre::class.java, GDAORadioGenreDao.Properties.Radio)
                    .where(GDAORadioGenreDao.Properties.Genre.eq(genreId))
                val count = radioQuery.count()
                val entity = genre.entity
                result.add(GenreWithStationsCount(entity.id, entity.name, count))
            }
            return result
        }
    }

}
