/*
 * Marks the deep-linked radio as a favorite through a user content use case, built from the view
 * model's repository and an analytics manager; it does nothing when the radio is null.
 */
package com.tordato.countryradios.screens.main

import com.garlano.ituner.usecases.usercontent.UserContentUseCase
import kotlinx.coroutines.CoroutineScope

class RadioUserContentCoroutine(
    private val viewModel: MainViewModel,
    private val radioState: RadioDeeplinkInfo,
) {

    suspend fun run(scope: CoroutineScope) {
        val useCase = UserContentUseCase(
            viewModel.repository.value,
            androidx.versionedparcelable.a_2.j().analyticsManager,
        )

        radioState.radio?.let { radio -> useCase.setFavorite(radio, true) }
    }
}
