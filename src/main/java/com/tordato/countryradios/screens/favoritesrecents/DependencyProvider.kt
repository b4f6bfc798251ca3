package com.tordato.countryradios.screens.favoritesrecents

import androidx.versionedparcelable.a_2
import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.PlayablesByGroupUseCase
import com.garlano.ituner.usecases.playables.PlayablesByHometabUseCase

/**
 * invoke is delegated to block, so each call runs it again. Providers that call a constructor
 * return a new object every time.
 */
internal class DependencyProvider(private val block: () -> Any) : () -> Any by block {
    companion object {
        val providerRepository = DependencyProvider { SortedUserDataRepository() }
        val providerCountItems = DependencyProvider { a_2.j().countItemsRepository() }
        val providerLatest = DependencyProvider { a_2.j().latestRepository() }
        /**
         * Each call wraps LocationUseCase in a new DispatchHandler.
         */
        val providerPlayablesByHometab = DependencyProvider { PlayablesByHometabUseCase(a_2.j().homeTabsRepository, DispatchHandler(LocationUseCase)) }
        val providerPlayablesGroup = DependencyProvider { PlayablesByGroupUseCase(a_2.j().homeTabsRepository, DispatchHandler(LocationUseCase)) }
    }
}
