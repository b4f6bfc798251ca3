/*
 * Holds a region's station detail as UiState in detail; loadDetail fills it with Success or
 * Failed, and onCleared cancels whatever job a caller stored in loadJob.
 */
package com.tordato.countryradios.screens.regions.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

class RegionDetailViewModel(private val repository: DispatchHandler, favoritesUseCase: FavoritesUseCase) : ViewModel() {

    private val mutableDetail = MutableLiveData<UiState>()
    val detail: LiveData<UiState> = mutableDetail

    var loadJob: Job? = null

    override fun onCleared() {
        loadJob?.cancel()
        loadJob = null
    }

    // Loads the stations of a region and posts the result while the scope is still active.
    fun CoroutineScope.loadDetail(regionId: Long) {
        // Runs on the caller's thread and starts no coroutine, so the caller picks the dispatcher.
        try {
            val result = DispatchHandler.loadRadiosOfList(-1, regionId)
            // isActive reads the receiver scope's Job; a scope with no Job counts as active, and a
            // cancelled one posts nothing.
            if (isActive) {
                mutableDetail.postValue(Success(result))
            }
        } catch (t: Throwable) {
            if (isActive) {
                mutableDetail.postValue(Failed(t))
            }
        }
    }
    
}
