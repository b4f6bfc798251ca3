package com.tordato.countryradios.screens.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garlano.android.fragment.DispatchHandler
import com.garlano.gamesapi.GamesRepository
import com.garlano.ituner.repositories.search.SearchRepository
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase

/**
 * Builds the SearchViewModel over the search API repository. modelClass is never checked.
 */
class SearchViewModelFactory(
    private val contentRepository: DispatchHandler,
    private val favoritesUseCase: FavoritesUseCase,
    private val gamesRepository: GamesRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SearchViewModel(SearchRepository, contentRepository, favoritesUseCase, gamesRepository) as T
    }
}

/**
 * The factory for view models scoped to the search screen: built anew from the app's shared
 * dependencies on each call.
 */
object SearchViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = SearchDependencyProvider(3).invoke() as ViewModelProvider.Factory
}
