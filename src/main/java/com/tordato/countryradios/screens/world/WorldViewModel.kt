/*
 * Holds the categories load state and starts loading on Dispatchers.Default as soon as the model
 * is created; postValue lets that state be posted off the main thread.
 */
package com.tordato.countryradios.screens.world

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WorldViewModel(
    val repository: DispatchHandler,
    private val favoritesUseCase: FavoritesUseCase
) : ViewModel() {
    /**
     * Holds Loading, then Success or Failed.
     */
    val categoriesState = MutableLiveData<Any>()

    init {
        viewModelScope.launch(Dispatchers.Default) {
            loadCategoriesSuspend()
        }
    }

    val categories: LiveData<Any> = categoriesState
}
