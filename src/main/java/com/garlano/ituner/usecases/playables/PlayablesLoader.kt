/*
 * Loads regional top playables for a position, and when that yields nothing, falls back to nearby
 * radios from the same repository's provider.
 */
package com.garlano.ituner.usecases.playables

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class PlayablesLoader(
    private val repository: PlayablesContext,
    private val position: Int,
) {
    suspend fun load(): List<*> {
        val result =
            coroutineScope {
                RegionalTopPlayablesLoader(repository, position)()
            }

        // Throws if the calling coroutine was cancelled, so no fallback request starts after
        // cancellation.
        currentCoroutineContext().ensureActive()

        // An empty result falls back to the provider's radios near the user.
        return result.takeIf { it.isNotEmpty() } ?: repository.playablesProvider.loadNearbyRadios(position)
    }
}
