package com.tordato.countryradios.screens.home.tabitem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

/**
 * The fallback is capped at 1000 radios, the same cap loadTabItems applies.
 */
suspend fun CoroutineScope.countryTopList(viewModel: HomeTabViewModel): List<Any> {
    val items = coroutineScope { loadTabItems(viewModel) }
    ensureActive()
    // An empty tab falls back to the repository's radios
    return items.ifEmpty { kotlin.collections.n.Z(viewModel.contentRepository.radioDao.getRadios(1000)) }
}
