package com.tordato.countryradios.screens.home.tabitem

import com.garlano.mytuner.dataprovider.db.objects.Radio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

/**
 * The fallback is capped at 1000 radios, the same cap loadTabItems applies.
 */
suspend fun CoroutineScope.countryTopList(viewModel: HomeTabViewModel): List<Any> {
    val items = coroutineScope { loadTabItems(viewModel) }
    ensureActive()
    // An empty tab falls back to the database's radios, the first visible ones by ord
    return items.ifEmpty { Radio.getTop(androidx.versionedparcelable.a_2.j().getDatabase(), 1000).toList() }
}
