/*
 * Toggles the given favorite item through the view model's FavoritesUseCase. It triggers the user
 * content sync only when toggleFavorite returns true, and a false result skips syncing.
 */
package com.tordato.countryradios.screens.home.recents

import _COROUTINE.f
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.tordato.countryradios.CountryRadiosApplication

class RecentsSaveCoroutine(
    private val viewModel: RecentsViewModel,
    private val favorite: FavoriteItem
) {

    suspend fun run() {
        if ((viewModel.quaternaryLazy.value as FavoritesUseCase).toggleFavorite(favorite)) {
            CountryRadiosApplication.f().userContentSync().sync()
        }
    }
}
