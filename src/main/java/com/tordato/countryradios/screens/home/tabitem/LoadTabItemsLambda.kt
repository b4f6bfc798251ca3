package com.tordato.countryradios.screens.home.tabitem

import com.garlano.ituner.repositories.hometabs.PodcastTabItem
import com.garlano.ituner.repositories.hometabs.RadioTabItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import timber.log.Timber

/**
 * Returns the tab's radios and podcasts in tab order, or an empty list when the tab is unknown or
 * has no items.
 */
suspend fun CoroutineScope.loadTabItems(viewModel: HomeTabViewModel): List<Any> {
    val homeTabDesc = viewModel.homeTabsRepository.getDefaultTabs(viewModel.tabType)
    if (homeTabDesc == null) {
        Timber.d("Tab not found: ${viewModel.tabType}")
        return emptyList<Any>()
    }
    // Only the first 1000 tab items are considered.
    val items = homeTabDesc.items.take(1000).ifEmpty { return emptyList() }

    val radios = items.filterIsInstance<RadioTabItem>().map { it.id }
    ensureActive()

    val radioMap = viewModel.contentRepository.getByIds(radios)

    return ArrayList<Any>()
        .also { result ->
            items.forEach {
                // Radio ids missing from radioMap are skipped, so the result can be shorter than
                // items.
                when (it) {
                    is RadioTabItem -> radioMap[it.id]?.let(result::add)
                    is PodcastTabItem -> {
                        val podcast = it.podcast
                        result.add(Podcast(podcast.id, podcast.name, null, podcast.imageUrl, podcast.author))
                    }
                }
                if (result.size % 50 == 0) coroutineContext.ensureActive() // check for cancellation every 50 items
            }
            coroutineContext.ensureActive()
        }
}
