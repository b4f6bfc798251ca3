/*
 * Loads the country list once, when the view model is created, and publishes its progress through
 * one LiveData. It posts Loading first, then either Success with each country mapped to a
 * SimpleItemWithCount row or Failed with the caught error. The work runs in viewModelScope on the
 * Default dispatcher, so clearing the view model cancels it.
 */
package com.tordato.countryradios.screens.world.bycountry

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

class CountriesViewModel(
    private val repository: DispatchHandler
) : ViewModel() {

    private val mutableCountries = MutableLiveData<Any>()
    val countries: MutableLiveData<Any> = mutableCountries

    init {
        // This runs off the main thread, which is why every update uses postValue rather than
        // setValue.
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
            mutableCountries.postValue(Loading)
            try {
                val countries = DispatchHandler.loadCountries()
                val simpleItemList = countries.map {
                    // The count comes before the name here; for example, a country with 12
                    // stations becomes SimpleItemWithCount(id, 12, name).
                    SimpleItemWithCount(it.id, it.stationsCount, it.name)
                }
                if (isActive) mutableCountries.postValue(Success(simpleItemList))
            } catch (e: Throwable) {
                if (isActive) mutableCountries.postValue(Failed(e))
            }
        }
    }
}
