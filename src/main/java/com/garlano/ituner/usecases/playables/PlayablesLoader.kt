package com.garlano.ituner.usecases.playables

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class PlayablesLoader(
    private val repository: PlayablesRepository,
    private val position: Int,
) {
    suspend fun load(): List<*> {
        val result =
            coroutineScope {
                RegionalTopPlayablesLoader(repository, position).load()
            }

        // Rechecks cancellation after the child scope returns, so a cancelled caller never reaches
        // the fallback lookup.
        currentCoroutineContext().ensureActive()

        // An empty result falls back to a single playable from the provider.
        return result.takeIf { it.isNotEmpty() } ?: listOf(
            repository.playablesProvider.getFallbackPlayable(position),
        )
    }
}
