/*
 * Reads the user's stored other items and returns an iterator over at most the first four whose
 * playable is a Radio, in stored order.
 */
package com.garlano.ituner.usecases.playables.suggestions

import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.userdata.RecentItem

class OtherRadioListFilter(
    private val dataSource: SuggestionsDataSource,
) {
    private val size = 4

    suspend operator fun iterator(): Iterator<RecentItem> {
        val radios: MutableList<RecentItem> = ArrayList()
        val storedRadios = dataSource.userDataRepository.other()

        for (item in storedRadios) {
            if (item.playable is Radio) radios.add(item)
        }

        // With fewer than four matches, take returns all of them, and no matches yields an empty
        // iterator.
        return radios.take(size).iterator()
    }
}
