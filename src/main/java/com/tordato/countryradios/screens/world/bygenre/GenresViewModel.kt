/*
 * Loads the genre list once, at construction, and exposes its state through one LiveData. It posts
 * Loading, then either Success with SimpleItemWithCount rows or Failed with the error. The work
 * runs on the Default dispatcher inside viewModelScope, so it is cancelled when the view model is
 * cleared.
 */
package com.tordato.countryradios.screens.world.bygenre

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.android.fragment.DispatchHandler
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.screens.common.adapters.simple.SimpleItemWithCount
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class GenresViewModel(
    private val repository: DispatchHandler
) : ViewModel() {

    private val mutableGenres = MutableLiveData<Any>()
    val genres: MutableLiveData<Any> = mutableGenres

    init {
        // postValue is used throughout because this coroutine does not run on the main thread.
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
            mutableGenres.postValue(Loading)
            try {
                val genres = DispatchHandler.loadGenres()
                val simpleItemList = genres.map {
                    SimpleItemWithCount(it.id, it.stationsCount, it.name)
                }
                // If the scope was cancelled before the load finished, isActive is false and no
                // result is posted.
                if (isActive) mutableGenres.postValue(Success(simpleItemList))
            } catch (e: Throwable) {
                if (isActive) mutableGenres.postValue(Failed(e))
            }
        }
    }
}
