/*
 * Loads the stations for the ids cast from input.c_3 with one Radio.getByIds call on the app
 * database.
 */
package com.tordato.countryradios.screens.search

import com.garlano.ituner.ItunerApplication
import com.garlano.mytuner.dataprovider.db.objects.Radio

class StationLoadingCoroutine(
    val viewModel: SearchViewModel,
    val input: com.google.firebase.inappmessaging.display.internal.injection.modules.f
) {
    suspend fun load(): List<Radio> {
        val ids = input.c_3 as List<Long>
        val cachedStationMap: Map<Long, Radio> =
            Radio.getByIds(ItunerApplication.instance.database, ids)
        // Keeps the id order, drops ids the map lacks and repeats the station for duplicate ids.
        return ids.mapNotNull { cachedStationMap[it] }
    }
}
