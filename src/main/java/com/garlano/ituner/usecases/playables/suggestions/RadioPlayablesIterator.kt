/*
 * Loads radios from the data source's radio repository at a fixed position of 4 and exposes them
 * as an iterator.
 */
package com.garlano.ituner.usecases.playables.suggestions

import com.garlano.ituner.usecases.playables.RadioListTabLoader
import kotlinx.coroutines.coroutineScope

class RadioPlayablesIterator(
    private val dataSource: SuggestionsDataSource,
) {
    private val position = 4
    suspend operator fun iterator(): Iterator<*> {
        val radios =
            coroutineScope {
                RadioListTabLoader(dataSource.radioRepository, position)()
            }
        // A null result becomes an empty iterator.
        return (radios ?: listOf()).iterator()
    }
}
