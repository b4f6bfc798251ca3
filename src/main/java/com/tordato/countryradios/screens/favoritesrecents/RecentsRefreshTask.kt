/*
 * Reloads recents from the view model's repository and posts Success with their playables, or
 * Failed with the caught exception, on refreshState.
 */
package com.tordato.countryradios.screens.favoritesrecents

import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.mytuner.dataprovider.db.objects.userdata.RecentItem
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// What FavoritesRecentsViewModel.refreshRecents launches.
internal class RecentsRefreshTask(private val viewModel: FavoritesRecentsViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        try {
            // A cast failure on the repository or on an entry is reported as Failed, and no
            // recents gives Success of an empty list.
            val recents = (viewModel.initialStateLazy.value as SortedUserDataRepository).getRecents().map { (it as RecentItem).playable }.toList()
            // Nothing is posted once the scope is cancelled.
            if (scope.isActive) {
                viewModel.refreshState.postValue(Success(recents))
            }
        } catch (e: Exception) {
            if (scope.isActive) {
                viewModel.refreshState.postValue(Failed(e))
            }
        }
    }
}
