package com.garlano.coreprovider.consent

import androidx.lifecycle.viewModelScope
import com.tordato.countryradios.screens.world.WorldPlayablesFragment
import com.tordato.countryradios.screens.world.WorldPlayablesLoadTask
import kotlinx.coroutines.H
import kotlinx.coroutines.T

/**
 * OtherDeferredAction's mode 22 (the world tab's reload), moved here so the world tab builds
 * without the other screens of OtherDeferredAction; the view model is the fragment's
 * worldViewModel.
 */
class WorldPlayablesDeferredAction(target: Any, mode: Int) : DeferredAction(target, mode) {
    override fun run() {
        when (mode) {
            22 -> {
                val viewModel = (target as WorldPlayablesFragment).worldViewModel
                H.z(viewModel.viewModelScope, T.b, null, WorldPlayablesLoadTask(viewModel, null), 2)
            }
        }
    }
}
