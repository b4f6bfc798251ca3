/*
 * Works out, off the main thread, the Boolean that LocalsProxyFragment uses to choose between the
 * locals and permission screens.
 */
package com.tordato.countryradios.screens.locals

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.android.fragment.DispatchHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocalsViewModel(private val repository: DispatchHandler) : ViewModel() {
    private val permissionState = MutableLiveData<Boolean>()
    val permission = permissionState

    init {
        // The check starts as soon as the view model is created, on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs off the main thread, and LiveData only accepts
            // setValue on the main thread.
            DispatchHandler.hasMultipleRadioLists().let { permissionState.postValue(it) }
        }
    }
}
