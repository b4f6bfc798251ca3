/*
 * Toggles a favorite through the view model's use case and notifies userContentManager only when
 * toggleFavorite returns true.
 */
package com.tordato.countryradios.screens.home.tabitem

import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.itemAction(viewModel: HomeTabViewModel, item: FavoriteItem) {
    if (viewModel.favoritesUseCase.toggleFavorite(item)) {
        com.tordato.countryradios.CountryRadiosApplication.instance.userContentManager.notifyChanged()
    }
}
