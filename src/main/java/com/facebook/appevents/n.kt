package com.facebook.appevents

import com.garlano.ituner.repositories.hometabs.HomeTab
import com.garlano.ituner.repositories.hometabs.HomeTabInfo
import com.garlano.ituner.repositories.hometabs.PodcastData
import com.garlano.ituner.repositories.hometabs.RadioData
import com.garlano.mytuner.dataprovider.api.ApiHomeTab

/**
 * Shared helpers under their short name.
 */
object n {
    /**
     * The home tab the screens show for a tab of the service's answer (or of the saved copy of
     * one): its radios by id and its podcasts, in the server's order. An item of another type, or a
     * podcast item without its podcast, is left out.
     */
    @JvmStatic
    fun b(tab: ApiHomeTab): HomeTabInfo {
        val items = tab.items.mapNotNull { item ->
            when (item.type) {
                "radio" -> RadioData(item.radioId)
                "podcast" -> item.podcast?.let { PodcastData(it) }
                else -> null
            } as HomeTab?
        }
        return HomeTabInfo(tab.name, tab.type, items)
    }
}
