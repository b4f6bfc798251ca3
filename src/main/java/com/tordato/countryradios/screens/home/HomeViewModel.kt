/*
 * Holds the home-tab UI state and starts loading it as soon as the view model is created.
 */
package com.tordato.countryradios.screens.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository
import com.tordato.countryradios.base.viewmodel.UiState
import kotlinx.coroutines.launch

class HomeViewModel(
    val excludeFavorites: Boolean,
    val repository: HomeTabsRepository,
) : ViewModel() {

    /**
     * HomeTabsLoadTask writes this holder, and UI code observes the read-only state view of it.
     */
    val stateData: MutableLiveData<UiState> = MutableLiveData()
    val state: LiveData<UiState> = stateData

    init {
        // Launched in viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch {
            HomeTabsLoadTask(this@HomeViewModel).run()
        }
    }
}
