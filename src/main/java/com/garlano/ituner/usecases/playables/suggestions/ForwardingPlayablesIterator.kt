/*
 * Runs the forwarding loader with the data source's playables repository and a fixed position of
 * 4, and exposes its result as an iterator.
 */
package com.garlano.ituner.usecases.playables.suggestions

import com.garlano.ituner.usecases.playables.ForwardingPlayablesLoader
import kotlinx.coroutines.coroutineScope

class ForwardingPlayablesIterator(
    private val dataSource: SuggestionsDataSource,
) {
    private val position = 4
    suspend operator fun iterator(): Iterator<*> {
        val radios =
            coroutineScope {
                ForwardingPlayablesLoader(dataSource.playablesRepository, position)()
            }
        // Throws if the loader returns anything other than a list, including null.
        return (radios as List<*>).iterator()
    }
}
