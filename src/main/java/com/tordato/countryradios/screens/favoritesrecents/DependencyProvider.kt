package com.tordato.countryradios.screens.favoritesrecents

import androidx.versionedparcelable.a_2
import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.PlayablesContext

/**
 * invoke is delegated to block, so each call runs it again. Providers that call a constructor
 * return a new object every time.
 */
internal class DependencyProvider(private val block: () -> Any) : () -> Any by block {
    companion object {
        val providerRepository = DependencyProvider { SortedUserDataRepository() }
        // providerCountItems and providerLatest are DependencyProviderRepositories'.
        /**
         * Each call wraps LocationUseCase in a new DispatchHandler. The home tab's playables
         * (PlayablesLoader) and the radio list tab's (RadioListTabLoader) read the same context.
         */
        val providerPlayablesByHometab = DependencyProvider { PlayablesContext(a_2.j().homeTabsRepository, DispatchHandler(LocationUseCase)) }
        val providerPlayablesGroup = DependencyProvider { PlayablesContext(a_2.j().homeTabsRepository, DispatchHandler(LocationUseCase)) }
    }
}
