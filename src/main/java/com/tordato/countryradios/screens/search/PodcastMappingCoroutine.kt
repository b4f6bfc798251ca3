package com.tordato.countryradios.screens.search

import com.garlano.mytuner.dataprovider.api.ApiPodcast
import com.garlano.mytuner.dataprovider.db.objects.Podcast

class PodcastMappingCoroutine(
    val viewModel: SearchViewModel,
    val input: com.google.firebase.inappmessaging.display.internal.injection.modules.f
) {
    /**
     * Keeps input order and count; the third Podcast argument is always null.
     */
    suspend fun map(): List<Podcast> = (input.d_3 as List<ApiPodcast>).map {
        Podcast(it.id, it.title, null, it.imageUrl, it.author)
    }
}
