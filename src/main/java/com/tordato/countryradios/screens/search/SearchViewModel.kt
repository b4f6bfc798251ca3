package com.tordato.countryradios.screens.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.android.fragment.DispatchHandler
import com.garlano.gamesapi.GamesRepository
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.repositories.search.SearchRepository
import com.garlano.mytuner.dataprovider.api.SearchType
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.garlano.mytuner.dataprovider.api.FeedbackType
import com.garlano.mytuner.dataprovider.api.RadioApi
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.player.playlist.parser.PlayerGlobals
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.common.ListUiEvent
import com.tordato.countryradios.screens.common.UiPlayerState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.hadilq.liveevent.LiveEvent
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class SearchViewModel constructor(
        private val repository: SearchRepository,
        private val contentRepository: DispatchHandler,
        val favoritesUseCase: FavoritesUseCase,
        private val gamesRepository: GamesRepository
) : ViewModel() {

    /** Over the search API repository, as the full results screen builds it. */
    constructor(
        contentRepository: DispatchHandler,
        favoritesUseCase: FavoritesUseCase,
        gamesRepository: GamesRepository
    ) : this(SearchRepository, contentRepository, favoritesUseCase, gamesRepository)

    private val _searchResults = MutableLiveData<UiState>()
    val resultsView: LiveData<UiState> get() = _searchResults

    private val _resultsState = MutableLiveData<Any>()
    val resultsState: LiveData<Any> get() = _resultsState

    private var searchJob: Job? = null

    private val _searchEvents = LiveEvent<SearchEvent>()
    val eventsView: LiveData<SearchEvent> = _searchEvents

    private val _clickEvents = LiveEvent<SelectedListItem>()
    val clicksView: LiveData<SelectedListItem> = _clickEvents

    /**
     * Whether something plays and what, posted by the search screen from its media connection, so
     * the result lists highlight the playing entry.
     */
    val playbackState = MutableLiveData<UiPlayerState>()

    /**
     * Listing-type and favorites changes, posted by the search screen, so the result lists rebuild
     * or rebind their rows.
     */
    val layoutEvents = LiveEvent<ListUiEvent>()

    private val lastSearch = AtomicReference<String>(null)

    private fun reportClick(position: Int, item: FavoriteItem) {
        // Only radios and podcasts map to a feedback type; other favorites are not reported.
        val searchType: SearchType = when (item) {
            is Radio -> SearchType.RADIO
            is Podcast -> SearchType.PODCAST
            else -> return
        }
        val idOfItem = item.objectId
        // Feedback needs results in Success; clicks while Loading or Failed send nothing.
        val searchState = (_searchResults.value as? Success)?.data as SearchResultResolved? ?: return
        val searchUuid = searchState.searchUuid
        if (searchUuid.isNullOrBlank()) return
        // sent each search feedback event only once
        if (lastSearch.getAndSet(null) != searchUuid) return

        // Position is zero-based but sent as a rank, so the first row, position 0, is reported as
        // 1.
        RadioApi.sendSearchFeedback(
                PlayerGlobals.appCodename,
                searchUuid,
                position + 1,
                when (searchType) {
                    SearchType.RADIO -> FeedbackType.RADIO
                    SearchType.PODCAST -> FeedbackType.PODCAST
                },
                idOfItem
        )
    }

    fun search(searchText: String, isAutocomplete: Boolean) {
        // smart search result caching
        val searchCurrentState = _searchResults.value
        // Only Success results are cached; Loading or Failed always issues a new request.
        if (searchCurrentState is Success) {
            val searchState = searchCurrentState.data as SearchResultResolved
            // toMinutes truncates, so results cached 30 min 59 s ago count as 30 and are reused,
            // while 31 min forces a new request.
            val cacheDiffInMinutes: Long =
                    (System.currentTimeMillis() - searchState.timestamp).let(TimeUnit.MILLISECONDS::toMinutes)
            // if current state is ~fresh and corresponds to request, then just don't repeat it
            if (searchState.query == searchText && cacheDiffInMinutes <= 30L) {
                Timber.d("Skip search request (results are already in memory)")
                return
            }
        }

        // search request preparing
        searchJob?.cancel(null)
        _searchResults.postValue(Loading) // show loading while results downloading

        // Cancelling the old job is cooperative, so each post below checks isActive to stop a
        // superseded search from overwriting newer results.
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // autocomplete queries are not passed on to the games repository
                if (!isAutocomplete) gamesRepository.onSearch(searchText)
                @Suppress("DEPRECATION")
                val result = repository.search(searchText,
                        ItunerApplication.getOtherDeviceToken())
                if (result == null) {
                    if (isActive)
                        _searchResults.postValue(Failed(RuntimeException("Search results for \"$searchText\" came back null")))
                    return@launch
                }

                // Stations and podcasts load concurrently in their own scope, so an exception from
                // either leaves this job active: it is caught below and posted as Failed.
                val (stationsLoaded, podcastsFound) = coroutineScope {
                    val radiosQuickly = async { StationLoadingCoroutine(this@SearchViewModel, result).load() }
                    val podcastIds = async { PodcastMappingCoroutine(this@SearchViewModel, result).map() }
                    radiosQuickly.await() to podcastIds.await()
                }

                if (isActive) {
                    val resolvedResults = SearchResultResolved(searchText,
                            System.currentTimeMillis(),
                            result.b as String,
                            stationsLoaded,
                            podcastsFound)

                    // Stores the uuid of the results being posted, so reportClick sends feedback
                    // only for the first click on the current result set.
                    lastSearch.set(result.b as String)
                    _searchResults.postValue(Success(resolvedResults))
                }
            } catch (ex: Exception) {
                if (isActive) _searchResults.postValue(Failed(ex))
            }
        }
    }

    fun onResultClicked(position: Int, item: FavoriteItem) {
        // Runs outside viewModelScope, so the feedback call continues after onCleared, and any
        // failure is recorded instead of thrown.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                reportClick(position, item)
            } catch (ex: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
        // The click event is posted at once, without waiting for the feedback call.
        _clickEvents.postValue(SelectedListItem(item))
    }

    // Posted by the "more" button of a short results list.
    fun showMoreResults(contentType: Int) {
        _searchEvents.postValue(ShowMoreResults(contentType))
    }

    override fun onCleared() {
        searchJob?.cancel(null)
        searchJob = null
    }

}

/** The full results screen's view model: the search screen's one, shared over the search graph. */
typealias SearchResultsViewModel = SearchViewModel
