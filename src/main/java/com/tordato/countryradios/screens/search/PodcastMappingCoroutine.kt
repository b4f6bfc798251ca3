/*
 * Maps the PodcastTable rows cast from input.d_3 to Podcast objects in order, keeping id, name,
 * artist name and artwork URL, with null as the third argument.
 */
package com.tordato.countryradios.screens.search

import com.garlano.mytuner.dataprovider.api.PodcastTable
import com.garlano.mytuner.dataprovider.db.objects.Podcast

class PodcastMappingCoroutine(
    val viewModel: SearchViewModel,
    val input: com.google.firebase.inappmessaging.display.internal.injection.modules.f
) {
    suspend fun map(): List<Podcast> = (input.d_3 as List<PodcastTable>).map {
        Podcast(it.podcastId, it.name, null, it.artistName, it.artworkUrl)
    }
}
