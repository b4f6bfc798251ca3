/*
 * Loads the price of the pro_upgrade product once, when the view model is created. It publishes
 * the result through priceState as Loading, then Success or Failed.
 */
package com.tordato.countryradios.screens.buypremium

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BuyPremiumViewModel(private val billing: BillingUnlockManager) : ViewModel() {
    private val _priceState = MutableLiveData<UiState>()

    init {
        // Runs on the IO dispatcher inside viewModelScope, so clearing the view model cancels it.
        // postValue is used because this code is off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            _priceState.postValue(Loading)
            try {
                val priceData = billing.queryProductDetails("pro_upgrade")
                // A null result becomes Failed with a message rather than being thrown as an
                // error.
                val state = if (priceData == null) {
                    Failed("queryProductDetails() returned null")
                } else {
                    // Brief delay before publishing the price
                    delay(1000L)
                    Success(priceData)
                }
                _priceState.postValue(state)
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so a cleared view model just ends the coroutine
                // instead of recording a crash and posting Failed.
                throw e
            } catch (e: Throwable) {
                // Every other throwable is recorded to Crashlytics and shown as Failed carrying
                // the exception.
                FirebaseCrashlytics.getInstance().recordException(e)
                _priceState.postValue(Failed(e))
            }
        }
    }

    val priceState: LiveData<UiState> = _priceState
}
