package com.tordato.countryradios.screens.home.nearme

import com.garlano.ituner.location.LocationHelper
import com.garlano.ituner.repositories.NearbyRadioRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NearMeLoadCoroutine(
    private val granted: Boolean,
    private val viewModel: NearMeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Both saved locations are read before checking either of them.
        val ipLocation = LocationHelper.getSavedIpLocation()
        val gpsLocation = LocationHelper.getSavedGpsLocation()
        // With neither saved location there is nothing to search near, so only the permission
        // outcome is reported and loading never starts.
        if (ipLocation == null && gpsLocation == null) {
            if (!granted) {
                viewModel.mutableState.postValue(NoPermissionState)
            } else {
                viewModel.mutableState.postValue(NoLocationState)
            }
            return
        }

        try {
            viewModel.mutableState.postValue(LoadingState)
            // The lookup runs on the IO dispatcher; any failure of it becomes FailedUnknownState
            // instead of escaping run(), while a cancellation ends it.
            val radios = withContext(Dispatchers.IO) {
                (viewModel.tertiaryLazy.value as NearbyRadioRepository).findClosestRadios()
            }
            viewModel.mutableState.postValue(SuccessState(granted, radios))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            viewModel.mutableState.postValue(FailedUnknownState(granted, e))
        }
    }
}
