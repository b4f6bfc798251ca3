/*
 * Holds the reorder screen's state: a lazily created repository, mutable LiveData that the loader
 * and the click listener post to, and read-only views of that LiveData for observers. It also
 * keeps the running save job, which onCleared cancels when the view model goes away.
 */
package com.tordato.countryradios.screens.reorderfavorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.mytuner.dataprovider.db.objects.userdata.RecentItem
import com.tordato.countryradios.base.viewmodel.UiState
import kotlinx.coroutines.Job

class ReorderFavoritesViewModel : ViewModel() {

    val repository: Lazy<SortedUserDataRepository> = lazy(FavoritesRepositoryFactory)

    val favoritesLiveData = MutableLiveData<UiState>()
    val saveResultLiveData = MutableLiveData<SaveResult>()

    val favoritesState: LiveData<UiState> = favoritesLiveData
    val saveResultState: LiveData<SaveResult> = saveResultLiveData

    var saveJob: Job? = null

    override fun onCleared() {
        super.onCleared()
        saveJob?.cancel()
        saveJob = null
    }

    companion object {
        fun saveFavorites(viewModel: ReorderFavoritesViewModel, deleteIds: List<Long>, favorites: List<RecentItem>) {
            // The first item in the list gets the highest order value
            val n = favorites.size - 1
            // For three favorites the orders become 2, 1, 0, and an empty list yields an empty
            // list. Each item is rebuilt with only its order replaced, then the items go to
            // rearrangeFavorites together with deleteIds.
            val processedList = favorites.mapIndexed { index, recentItem ->
                RecentItem(recentItem.selectable, recentItem.dateAdded, n - index, recentItem.userType)
            }
            viewModel.repository.value.rearrangeFavorites(deleteIds, processedList)
        }
    }
}
