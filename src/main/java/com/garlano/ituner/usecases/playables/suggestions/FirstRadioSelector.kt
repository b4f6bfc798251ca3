/*
 * Awaits a deferred iterator and returns its first element as a Radio, or null when the iterator
 * is empty.
 */
package com.garlano.ituner.usecases.playables.suggestions

import com.garlano.mytuner.dataprovider.db.objects.Radio
import kotlinx.coroutines.Deferred

class FirstRadioSelector(
    private val source: Deferred<Iterator<*>>,
) {
    suspend operator fun invoke(): Radio? {
        val iterator = source.await()
        return if (iterator.hasNext()) {
            // A first element that is not a Radio throws ClassCastException here.
            iterator.next() as Radio
        } else {
            null
        }
    }
}
