/*
 * Chooses one station from the text query and passes its parsed media id to the presenter's
 * startPlayback. When no station is found, nothing is played.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.session.mapping.MediaIdParser
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.objects.Radio

/**
 * Plays the first station of the current country whose name contains every word of the query,
 * or a random top station if the query is blank.
 */
class StationSearchLoader(
    private val service: PlaybackPresenter,
    private val query: String,
) {
    suspend fun search() {
        val chosenStation: Radio? = if (query.isBlank()) {
            val randomStations = service.playableRepository.radios.getTopRadios(100)
            randomStations.randomOrNull()
        } else {
            val session = androidx.versionedparcelable.a_2.j().getDatabase()
            val geo = com.garlano.mytuner.dataprovider.db.objects.Country.getByCountryCode(session, com.facebook.appevents.i.q(false))
            val qb = session.radioDao.queryBuilder()
            qb.orderAsc(GDAORadioDao.Properties.Ord)
            qb.limit(1)
            // Each term adds its own LIKE condition, and all are ANDed: "jazz fm" needs both
            // "%jazz%" and "%fm%". A leading space gives an empty first term, and its "%%" matches
            // any name.
            val words = query.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
            for (term in words) {
                // Apostrophes are stripped, so "rock'n" searches for "%rockn%".
                val likeTerm = "%" + term.replace("'", "") + "%"
                qb.where(
                    GDAORadioDao.Properties.Country.eq(geo.id),
                    GDAORadioDao.Properties.Name.like(likeTerm),
                )
            }
            // Ordered by Ord with a limit of 1, this is the match with the lowest Ord, or null.
            Radio.fromEntities(qb.list()).firstOrNull()
        }

        if (chosenStation != null) {
            // The !! throws if the chosen station's mediaID does not parse.
            service.startPlayback(MediaIdParser.parse(chosenStation.mediaID)!!, null, null)
            return
        }
    }
}
