/*
 * Looks up a podcast by id with getPodcast, falling back to fetchPodcast when that returns null.
 * It checks the podcast against the user's favorites and posts the outcome to the view model's
 * result. A podcast that is still missing is posted too, as a null podcast with isFavorite false.
 */
package com.tordato.countryradios.screens.main

import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.mytuner.dataprovider.db.objects.userdata.FavoritesUtils
import kotlinx.coroutines.CoroutineScope

class LoadPodcastCoroutine(
    private val podcastId: Long,
    private val viewModel: MainViewModel,
) {

    suspend fun run(scope: CoroutineScope) {
        val podcast = PodcastRepository.getPodcast(podcastId)
            ?: PodcastRepository.fetchPodcast(podcastId)

        val isFavorite = if (podcast != null) {
            val userDataRepository = viewModel.repository.value
            FavoritesUtils.isFavorite(
                userDataRepository.favorites,
                podcast
            )
        } else false

        // postValue may be called off the main thread; if several values are posted before they
        // are delivered, observers get only the latest.
        viewModel.result.postValue(PodcastDeeplinkInfo(podcastId, isFavorite, podcast))
    }
}
