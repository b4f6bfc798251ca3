/*
 * Toggles a station's favorite status through the view model's lazily held FavoritesUseCase, and
 * asks the user content sync to run only when toggleFavorite returns true.
 */
package com.tordato.countryradios.screens.home.nearme

import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.tordato.countryradios.CountryRadiosApplication

class UserContentUpdateCoroutine(
    private val viewModel: NearMeViewModel,
    private val station: Radio
) {

    suspend fun run() {
        if ((viewModel.quaternaryLazy.value as FavoritesUseCase).toggleFavorite(station)) {
            CountryRadiosApplication.f().userContentSync().sync()
        }
    }
}
