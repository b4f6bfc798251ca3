package com.tordato.countryradios.screens.home.favorites

import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.tordato.countryradios.CountryRadiosApplication

/**
 * Invoked with one favorite; reading scopeLazy.value creates the host's scope on the first call.
 */
internal class FavoritesSyncLambda(
    private val host: FavoritesViewModel,
    private val favoriteItem: FavoriteItem
) {
    operator fun invoke() {
        // Only a changed favorite state triggers a sync of the user content
        if ((host.scopeLazy.value as FavoritesUseCase).toggleFavorite(favoriteItem)) {
            CountryRadiosApplication.instance.userContentSync.requestSync()
        }
    }
}
