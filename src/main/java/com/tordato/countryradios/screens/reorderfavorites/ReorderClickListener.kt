/*
 * Handles the reorder screen's button clicks, with action choosing the behavior: 0 posts
 * SaveSuccess at once, and any other value saves the current adapter order on a background
 * coroutine. That job is stored in the view model so onCleared can cancel it. The outcome reaches
 * the fragment only through saveResultLiveData.
 */
package com.tordato.countryradios.screens.reorderfavorites

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ReorderClickListener(val fragment: ReorderFavoritesFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Reports success without saving, which closes the screen through the save result observer
            0 -> fragment.viewModel.value.saveResultLiveData.postValue(SaveSuccess)
            else -> {
                // If the adapter has already been released, nothing is saved and no result is
                // posted.
                val adapter = fragment.adapter ?: return

                // The snapshot is taken on the main thread at click time, so drags made after the
                // click cannot change the list being saved.
                val itemsCopy = adapter.items.toList()
                with(fragment.viewModel.value) {
                    val deleteIds = fragment.deleteIds
                    saveJob = viewModelScope.launch(Dispatchers.Default) {
                        try {
                            ReorderFavoritesViewModel.saveFavorites(this@with, deleteIds, itemsCopy)
                            if (isActive) {
                                saveResultLiveData.postValue(SaveSuccess)
                            }
                        } catch (e: Exception) {
                            if (isActive) {
                                saveResultLiveData.postValue(SaveError(e))
                            }
                        }
                    }
                }
            }
        }
    }
}
