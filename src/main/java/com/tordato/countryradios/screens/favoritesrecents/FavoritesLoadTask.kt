/*
 * Loads the favorites list from the view model's repository and posts it on loadingState as
 * Success, or as Failed with the caught exception.
 */
package com.tordato.countryradios.screens.favoritesrecents

import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.mytuner.dataprovider.db.objects.userdata.RecentItem
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// What FavoritesRecentsViewModel.loadFavorites launches.
internal class FavoritesLoadTask(private val viewModel: FavoritesRecentsViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        try {
            // Each entry is cast to RecentItem and replaced by its playable. A failed cast of the
            // repository or of an entry lands in the catch and becomes Failed. No favorites gives
            // Success of an empty list.
            val favorites = (viewModel.initialStateLazy.value as SortedUserDataRepository).getFavorites().map { (it as RecentItem).playable }.toList()
            // Skipped once the scope is cancelled, so a cancelled load posts nothing.
            if (scope.isActive) {
                viewModel.loadingState.postValue(Success(favorites))
            }
        } catch (e: Exception) {
            if (scope.isActive) {
                viewModel.loadingState.postValue(Failed(e))
            }
        }
    }
}
