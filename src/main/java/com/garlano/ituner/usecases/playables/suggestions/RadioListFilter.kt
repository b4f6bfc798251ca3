/*
 * Reads the user's recent items and returns an iterator over at most the first four whose playable
 * is a Radio, keeping their stored order.
 */
package com.garlano.ituner.usecases.playables.suggestions

import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.userdata.RecentItem

class RadioListFilter(
    private val dataSource: SuggestionsDataSource,
) {
    private val size = 4

    suspend operator fun iterator(): Iterator<RecentItem> {
        val radios: MutableList<RecentItem> = ArrayList()
        val storedRadios = dataSource.userDataRepository.recent()

        for (item in storedRadios) {
            // Items with any other playable type are skipped before the cap of four applies.
            if (item.playable is Radio) radios.add(item)
        }
        return radios.take(size).iterator()
    }
}
