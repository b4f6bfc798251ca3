/*
 * Process-wide cache of podcasts and episodes guarded by the object's own monitor. Podcast lookups
 * try the in-memory list, then the database, then RadioApi's cached entity, appending any hit; a
 * country fetch replaces the whole list. Episode lists are fetched from RadioApi per podcast and
 * stored in episodesCache.
 */
package com.garlano.ituner.repositories

import com.garlano.ituner.ItunerApplication
import com.garlano.mytuner.dataprovider.api.RadioApi
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode

object PodcastRepository {

    private var cachedPodcasts: List<Podcast> = listOf()

    @JvmField
    val episodesCache = HashMap<Long, List<PodcastEpisode>>(4)

    /**
     * The lock is held through getPodcast and the network fetch, so concurrent calls run one at a
     * time; the monitor is reentrant, so getPodcast's own locking does not block. A podcast
     * without artwork gives its episodes an empty artwork URL.
     */
    fun getEpisodes(id: Long): List<PodcastEpisode>? = synchronized(this@PodcastRepository) {

        val artworkUrl = getPodcast(id)?.artworkUrl ?: ""
        val podcastEpisodes = RadioApi.fetchPodcastList(id)
            ?: return null

        val episodes = podcastEpisodes.map { PodcastEpisode(it, id, artworkUrl) }

        episodesCache[id] = episodes

        episodes
    }

    fun getPodcast(id: Long): Podcast? {
        val podcasts = synchronized(this@PodcastRepository) {
            cachedPodcasts
        }
        podcasts.find { it.id == id }?.let { return it }

        val application = ItunerApplication.instance

        val podcast = Podcast.get(androidx.versionedparcelable.a_2.j().getDatabase(), id) ?: run {

            val cachedEntity = RadioApi.getCachedEntity(id)
                ?: return null

            Podcast(
                cachedEntity.podcastId,
                cachedEntity.name,
                cachedEntity.description,
                cachedEntity.artistName,
                cachedEntity.artworkUrl
            )
        }

        // Replaces the list with a copy rather than mutating it, so snapshots taken by other
        // readers stay unchanged.
        synchronized(PodcastRepository) {
            val listToMutable = cachedPodcasts.toMutableList()
            listToMutable.add(podcast)
            cachedPodcasts = listToMutable.toList()
        }

        return podcast
    }

    fun fetchPodcast(id: Long): Podcast? = RadioApi.getCachedEntity(id)?.let {
        Podcast(it.podcastId, it.name, it.description.orEmpty(), it.artistName, it.artworkUrl)
    }

    fun getPodcastsByCountry(countryCode: String): List<Podcast>? {

        val podcasts = RadioApi.fetchRadiosByCountry(countryCode)

        val radioPodcasts = podcasts?.map { Podcast(it.podcastId, it.name, null, it.artistName, it.artworkUrl) }

        val resultPodcasts = synchronized(PodcastRepository) {

            radioPodcasts?.let {
                cachedPodcasts = it.toList()
            }

            cachedPodcasts
        }

        // A failed fetch still returns earlier cached podcasts: a null fetch with five cached
        // gives those five, with none cached gives null.
        return if (resultPodcasts.isNotEmpty() || podcasts != null) {
            resultPodcasts
        } else {
            null
        }

    }
}
