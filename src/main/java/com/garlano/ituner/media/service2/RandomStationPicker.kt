/*
 * Finds a replacement station in two database steps. First, the genre ids of the current station
 * are read from the radio-genre link table. Then a radio query joined to that table is limited to
 * those genres. The filtered result is passed to the presenter's startPlayback as a RadioId, and
 * with no candidates nothing is played.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.session.mapping.RadioId
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenre
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenreDao
import com.garlano.mytuner.dataprovider.db.objects.Radio
import kotlin.random.Random

/**
 * Picks a random station related to the given one and plays it.
 * Selects from up to 5 other visible stations in the current station's country
 * that share a genre with it, excluding stations marked as UNAVAILABLE.
 */
class RandomStationPicker(
    private val service: PlaybackPresenter,
    private val station: Radio,
) {
    suspend fun pick() {
        val daoSession = androidx.versionedparcelable.a_2.j().getDatabase()

        val currentRadioId = station.stationId
        // Throws if the station has no country id.
        val country = station.entity.countryId!!

        val genreIds = ArrayList<Long>()
        run {
            val genreDao = daoSession.radioGenreDao
            val genreQb = genreDao.queryBuilder()
            genreQb.where(GDAORadioGenreDao.Properties.Radio.eq(currentRadioId))
            for (link in genreQb.list()) {
                genreIds.add(link.genreId)
            }
        }

        val radioDao = daoSession.radioDao
        val radioQb = radioDao.queryBuilder()
        // The join yields one row per matching genre link, so distinct keeps a station from
        // appearing twice.
        radioQb.distinct()
        radioQb.where(
            GDAORadioDao.Properties.Hidden.eq(false),
            GDAORadioDao.Properties.Id.notEq(currentRadioId),
            GDAORadioDao.Properties.Country.eq(country),
        )
        radioQb.orderAsc(GDAORadioDao.Properties.Ord)
        // The limit is applied in SQL before the status filter, so if 2 of the 5 rows are
        // UNAVAILABLE the pick is made among the other 3.
        radioQb.limit(5)

        val join = radioQb.join(GDAORadioDao.Properties.Id, GDAORadioGenre::class.java, GDAORadioGenreDao.Properties.Radio)
        join.where(GDAORadioGenreDao.Properties.Genre.`in`(*genreIds.toTypedArray()))

        val nearbyStations = Radio.fromEntities(radioQb.list())

        val candidates = nearbyStations.filter { it.entity.status != "UNAVAILABLE" }
        // randomOrNull gives null when every candidate was filtered out.
        val nextStation = candidates.randomOrNull(Random)?.let { RadioId(it.stationId) }

        if (nextStation != null) {
            service.startPlayback(nextStation, null, null)
        }
    }
}
