/*
 * Holds the repository and the result LiveData for the filter list. LoadRadiosCoroutine posts into
 * mutableResult, while the fragment observes only the read-only result.
 */
package com.tordato.countryradios.screens.world.filterlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase

class WorldPlayablesFilterListViewModel(
    val repository: DispatchHandler,
    favoritesUseCase: FavoritesUseCase
) : ViewModel() {

    val mutableResult: MutableLiveData<Any> = MutableLiveData()
    val result: LiveData<Any> = mutableResult

}
