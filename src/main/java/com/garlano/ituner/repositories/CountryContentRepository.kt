/*
 * Answers station and podcast queries by calling static helpers on the database model classes with
 * the application's database session. The current country comes from the default country code in
 * Preferences. The device location comes from the injected GetLastLocationAny, which only the
 * location-dependent queries invoke. Most station queries turn a negative limit into 1000, while
 * the region query turns it into -1. Podcast calls go through PodcastRepository, and a null result
 * becomes an empty list.
 */
package com.garlano.ituner.repositories

import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.preference.Preferences
import com.garlano.ituner.repositories.model.RegionData
import com.garlano.ituner.usecases.location.GetLastLocationAny
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.RadioList

class CountryContentRepository(
    private val getLocation: GetLastLocationAny
) {

    /**
     * This is a getter, so a changed default country applies to the next query without recreating
     * the repository.
     */
    private val currentCountryCode get() = Preferences.getDefaultCountryCode(false)

    fun hasStationsByRegions(): Boolean = RadioList.hasStates(ItunerApplication.instance.database)

    /**
     * Builds one RegionData for each radio list returned by getAllWithRadios, pairing its id and
     * name with a separate count query, so N lists cost N+1 queries.
     */
    fun getStationRegions(): List<RegionData> {
        val daoSession = ItunerApplication.instance.database
        val radioLists = RadioList.getAllWithRadios(daoSession)
        return radioLists.map {
            RegionData(it.id, it.name, Radio.countForRadioList(daoSession, it.id))
        }
    }

    fun getStationsFromRegion(radioListId: Long, limit: Int): List<Radio> {
        // Any negative limit, such as -5, is passed as -1, while zero and positive values pass
        // through unchanged.
        return Radio.getAllForRadioList(ItunerApplication.instance.database, radioListId, if (limit < 0) -1 else limit)

    }

    fun getTopStations(limit: Int): List<Radio> {
        val country = Country.getByCountryCode(ItunerApplication.instance.database, currentCountryCode)
        // With no Country row for the code, this falls back to the unfiltered top list. A country
        // flagged to use states ranks by the state nearest the device location, and any other
        // country ranks within the country.
        return if (country == null) {
            Radio.getTop(ItunerApplication.instance.database, if (limit < 0) 1000 else limit)
        } else {
            if (country.getUseStates()) {
                val location = getLocation()
                Radio.getTopForNearestState(ItunerApplication.instance.database, country.id, location, if (limit < 0) 1000 else limit)
            } else {
                Radio.getTopForCountry(ItunerApplication.instance.database, country.id, if (limit < 0) 1000 else limit)
            }
        }
    }

    fun getStationsWithIds(ids: List<Long>): HashMap<Long, Radio> {
        return Radio.getAllForIds(ItunerApplication.instance.database, ids)
    }

    fun getStationsWithIdsSorted(ids: List<Long>): List<Radio> {
        return Radio.getAllForIdsSorted(ItunerApplication.instance.database, ids)
    }

    fun getNearMeStations(limit: Int): List<Radio> {
        val currentLocation = getLocation()
        // When there is no known location, this returns an empty list without querying.
        if (currentLocation == null) return emptyList()
        val stations = Radio.getClosest(ItunerApplication.instance.database, currentLocation, if (limit < 0) 1000 else limit)
        return stations ?: emptyList()
    }

    fun getPodcasts(): List<Podcast> {
        val country = Country.getByCountryCode(ItunerApplication.instance.database, currentCountryCode)
        val podcasts = PodcastRepository.getPodcastsByCountry(country!!.code)
        return podcasts ?: emptyList()
    }

    fun getPodcastEpisodes(podcastId: Long): List<PodcastEpisode> {
        val episodes = PodcastRepository.getEpisodes(podcastId)
        return episodes ?: emptyList()
    }

    fun searchLocalStation(stationName: String): Radio? {
        return Radio.searchRadio(ItunerApplication.instance.database, stationName, Preferences.getDefaultCountry())
    }

}
