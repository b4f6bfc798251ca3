package com.garlano.coreprovider.consent

import androidx.lifecycle.viewModelScope
import com.tordato.countryradios.screens.world.filterlist.FilterListLoadTask
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment
import kotlinx.coroutines.H
import kotlinx.coroutines.T

/**
 * OtherDeferredAction's mode 23 (a world filter list's reload), moved here so the filter list
 * builds without the other screens of OtherDeferredAction; the list's first filter is the
 * fragment's genreId.
 */
class WorldFilterListDeferredAction(target: Any, mode: Int) : DeferredAction(target, mode) {
    override fun run() {
        when (mode) {
            23 -> {
                val fragment = target as WorldPlayablesFilterListFragment
                val viewModel = fragment.viewModel
                // The ids are read when this runs, so later changes to the fragment are picked up.
                val continentId = fragment.genreId
                val countryId = fragment.countryId
                H.z(viewModel.viewModelScope, T.b, null, FilterListLoadTask(viewModel, continentId, countryId, null), 2)
            }
        }
    }
}
