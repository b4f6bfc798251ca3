/*
 * Marks the deep-linked podcast as a favorite through a user content use case, built from the view
 * model's repository and an analytics manager; it does nothing when the podcast is null.
 */
package com.tordato.countryradios.screens.main

import com.garlano.ituner.usecases.usercontent.UserContentUseCase
import kotlinx.coroutines.CoroutineScope

class PodcastUserContentCoroutine(
    private val viewModel: MainViewModel,
    private val podcastState: PodcastDeeplinkInfo,
) {

    suspend fun run(scope: CoroutineScope) {
        val useCase = UserContentUseCase(
            viewModel.repository.value,
            androidx.versionedparcelable.a_2.j().analyticsManager,
        )

        podcastState.podcast?.let { podcast -> useCase.setFavorite(podcast, true) }
    }
}
