/*
 * Loads recent items synchronously through the view model's radio repository. It sets Loading
 * first, then sets Success with each entry's item unwrapped, or Failed carrying whatever Throwable
 * the lookup threw.
 */
package com.tordato.countryradios.screens.home.recents

import com.garlano.ituner.repositories.NearbyRadioRepository
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success

class RecentsLoadCoroutine(
    private val viewModel: RecentsViewModel
) {
    fun run() {
        viewModel.mutableState.value = Loading
        try {
            val recents = (viewModel.tertiaryLazy.value as NearbyRadioRepository)
                .userContent.getRecents()
                .map { it.item }
            viewModel.mutableState.value = Success(recents.toList())
        } catch (e: Throwable) {
            viewModel.mutableState.value = Failed(e)
        }
    }
}
