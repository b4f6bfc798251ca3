/*
 * Loads the radio lists once, when the view model is created, and publishes them through regions
 * as Loading, then Success or Failed; onCleared cancels the load.
 */
package com.tordato.countryradios.screens.regions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlano.android.fragment.DispatchHandler
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RegionsViewModel(val repository: DispatchHandler) : ViewModel() {

    private val mutableRegions = MutableLiveData<UiState>()
    val regions: LiveData<UiState> = mutableRegions

    private var loadJob: Job? = null

    init {
        loadJob?.cancel()
        // Queued before the launch, so Loading precedes any result.
        mutableRegions.postValue(Loading)
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // Runs on the IO dispatcher; any Throwable, cancellation included, lands in the
                // catch.
                val result = DispatchHandler.loadRadioLists()
                // After onCleared cancels the job, isActive is false, so no Success or Failed is
                // posted to a cleared model.
                if (isActive) {
                    mutableRegions.postValue(Success(result))
                }
            } catch (t: Throwable) {
                if (isActive) {
                    mutableRegions.postValue(Failed(t))
                }
            }
        }
    }

    override fun onCleared() {
        loadJob?.cancel()
        loadJob = null
    }
}
