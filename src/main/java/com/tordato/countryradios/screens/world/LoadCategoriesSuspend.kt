package com.tordato.countryradios.screens.world

import com.garlano.android.fragment.DispatchHandler
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success

fun WorldViewModel.loadCategoriesSuspend() {
    val live = categoriesState
    // postValue works from any thread, but it merges rapid posts, so observers may see only the
    // final Success or Failed.
    live.postValue(Loading)
    // Any exception from loadTopRadios becomes Failed; Success is posted only if it returns.
    runCatching {
        DispatchHandler.loadTopRadios().let { live.postValue(Success(it)) }
    }.exceptionOrNull()?.let { live.postValue(Failed(it)) }
}
