/*
 * Turns the first limit items of the tab found by type REGIONAL_APP_COUNTRY_TOP into radios and
 * podcasts in tab order. All radio ids are resolved with one DispatchHandler.loadRadiosByIds call.
 * Unlike RadioListTabLoader, it does not itself call loadTabs, and it answers a missing tab with
 * an empty list rather than null.
 */
package com.garlano.ituner.usecases.playables

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.repositories.hometabs.PodcastData
import com.garlano.ituner.repositories.hometabs.RadioData
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

class RegionalTopPlayablesLoader(
    private val owner: PlayablesContext,
    private val limit: Int,
) {
    private val tabId = "REGIONAL_APP_COUNTRY_TOP"

    suspend operator fun invoke(): List<Any> = coroutineScope {
        val home = owner.homeTabsRepository
        val tab = home.findTabByType(tabId)
        // A missing tab is logged at debug level, and its result cannot be told apart from that of
        // a tab with no items.
        if (tab == null) {
            timber.log.Timber.d("Tab not found: $tabId")
            return@coroutineScope emptyList()
        }

        buildList {
            coroutineScope {
                val items = tab.items.take(limit)
                if (items.isEmpty()) return@coroutineScope

                val radioData = items.filterIsInstance<RadioData>()
                val radioIds = radioData.map { it.radioId }
                ensureActive()
                val radios = DispatchHandler.loadRadiosByIds(ArrayList(radioIds))

                // Radios absent from the loaded map are dropped, and podcasts get null as their
                // third constructor argument.
                items.forEach { item ->
                    when (item) {
                        is RadioData -> radios[item.radioId]?.let(::add)
                        is PodcastData -> add(
                            Podcast(
                                item.podcast.podcastId,
                                item.podcast.name,
                                null,
                                item.podcast.artistName,
                                item.podcast.artworkUrl,
                            )
                        )
                    }
                    // Cancellation is checked whenever the size is a multiple of 50, including 0.
                    if (size % 50 == 0) {
                        ensureActive()
                    }
                }
                ensureActive()
            }
        }
    }
}
