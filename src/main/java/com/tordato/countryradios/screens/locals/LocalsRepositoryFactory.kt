/*
 * Provides the ViewModelProvider.Factory that LocalsProxyFragment uses to build its
 * LocalsViewModel.
 */
package com.tordato.countryradios.screens.locals

import androidx.lifecycle.ViewModelProvider
import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.usecases.location.LocationUseCase

object LocalsRepositoryFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // A new factory and a new DispatchHandler are built on each invoke.
        return LocalsViewModelFactory(DispatchHandler(LocationUseCase), 0)
    }
}
