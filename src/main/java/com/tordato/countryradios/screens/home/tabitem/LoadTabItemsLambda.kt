/*
 * Turns a tab description from the repository into display items. Radios are fetched in one
 * database query by id, and podcasts are built from the tab data. An unknown tab or an empty tab
 * returns an empty list.
 */
package com.tordato.countryradios.screens.home.tabitem

import com.garlano.ituner.repositories.hometabs.PodcastData
import com.garlano.ituner.repositories.hometabs.RadioData
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.Radio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import timber.log.Timber

suspend fun CoroutineScope.loadTabItems(viewModel: HomeTabViewModel): List<Any> {
    val homeTabDesc = viewModel.homeTabsRepository.get(viewModel.tabType)
    if (homeTabDesc == null) {
        Timber.d("Tab not found: ${viewModel.tabType}")
        return emptyList<Any>()
    }
    // Only the first 1000 items are used. When there are none, ifEmpty returns from the whole
    // function.
    val items = homeTabDesc.items.take(1000).ifEmpty { return emptyList() }

    val radios = items.filterIsInstance<RadioData>().map { it.radioId }
    ensureActive()

    val radioMap = Radio.getByIds(androidx.versionedparcelable.a_2.j().getDatabase(), radios)

    return ArrayList<Any>()
        .also { result ->
            items.forEach {
                // Radios missing from radioMap are skipped, and other item types are dropped, so
                // the result can be shorter than the items.
                when (it) {
                    is RadioData -> radioMap[it.radioId]?.let(result::add)
                    is PodcastData -> {
                        val podcast = it.podcast
                        result.add(Podcast(podcast.podcastId, podcast.name, null, podcast.artistName, podcast.artworkUrl))
                    }
                }
                // This keys on result size, not position, so it also fires at size 0 before
                // anything is added.
                if (result.size % 50 == 0) coroutineContext.ensureActive() // check for cancellation every 50 items
            }
            coroutineContext.ensureActive()
        }
}
