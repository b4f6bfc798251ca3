package com.tordato.countryradios.screens.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.lifecycleScope
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.gamesapi.GamesRepository
import com.garlano.ituner.ActionDispatcher
import com.garlano.ituner.ScreenActionDispatcher
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.ituner.ui.view.listeners.EditTextChangesCollector
import com.tordato.countryradios.databinding.CrFragmentSearchBinding
import com.tordato.countryradios.fragments.FragmentViewModelLambda
import com.tordato.countryradios.fragments.ViewModelStoreLambda
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.podcasts.FragmentStartObserver
import com.airbnb.lottie.network.SearchConnectionListener
import com.criteo.publisher.csm.v
import com.facebook.appevents.iap.m
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The search screen: a search field in the header, and under it the short lists of stations and
 * podcasts found (two SearchFragment2 children sharing the view model). Typing runs a
 * search; the "more" button of a list opens the full results, a tap on a result plays it or opens
 * the podcast.
 */
class SearchFragment : Fragment() {

    var binding: CrFragmentSearchBinding by m.C(this)

    /** Scoped to the search graph: shared with the short-results children and the full results. */
    private val searchGraphEntry = lazy(FragmentViewModelLambda(this, 0))
    val viewModel: SearchViewModel by ViewModelLazy(
        SearchViewModel::class,
        { ViewModelStoreLambda(searchGraphEntry, 0).invoke() as ViewModelStore },
        { SearchSetupLambda(this, 0).invoke() as ViewModelProvider.Factory },
        { ViewModelStoreLambda(searchGraphEntry, 1).invoke() as CreationExtras },
    )

    val analytics: Lazy<AnalyticsTracker> = lazy { SearchDependencyProvider(0).invoke() as AnalyticsTracker }
    val gamesRepository: Lazy<GamesRepository> = lazy { ItunerApplication.instance.gamesRepository }

    lateinit var mediaBrowserConnection: v
    var isPlaying = false
    var nowPlaying: MediaIdMatcher? = null

    /**
     * Guards observeViewModel so observers are never added twice for one view; SearchSetupLambda
     * kind 1 clears it with the view.
     */
    var observersRegistered = false

    private val billing: BillingUnlockManager = ItunerApplication.instance.billingUnlockManager
    // Searches again when the premium state changes.
    private val billingListener = ScreenActionDispatcher(this, 10)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val lifecycle = requireActivity().lifecycle
        lifecycle.addObserver(FragmentStartObserver(lifecycle, this, 2))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentSearchBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val header = binding.searchInput
        header.btnSettings.setOnClickListener(ButtonClickListener(this, 0))
        header.backButton.setOnClickListener(ButtonClickListener(this, 1))
        header.listingType.visibility = View.GONE

        val editText = header.editText
        editText.setOnEditorActionListener(SearchEditorActionListener(editText))

        // The children are restored by the fragment manager after a configuration change.
        if (childFragmentManager.findFragmentById(binding.stationsContainer.id) == null) {
            childFragmentManager.beginTransaction()
                .add(binding.stationsContainer.id, SearchFragment2::class.java, bundleOf("ARG_CONTENT_TYPE" to 1))
                .add(binding.podcastsContainer.id, SearchFragment2::class.java, bundleOf("ARG_CONTENT_TYPE" to 2))
                .commit()
        }

        // Every change of the text searches; a blank text keeps the last results.
        viewLifecycleOwner.lifecycleScope.launch {
            callbackFlow<CharSequence?> { EditTextChangesCollector(editText).collect(this) }
                .filterNotNull()
                .filter { it.isNotBlank() }
                .collect { SearchQueryCollector(this@SearchFragment).invoke(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch { ShowKeyboardCoroutine(editText).invoke(this) }

        // The callbacks hold the fragment weakly.
        val reference = WeakReference(this)
        val connection = v(requireContext())
        connection.h_2 = SearchConnectionListener(reference, 0)
        connection.g(com.garlano.ituner.application.activities.MediaCallbackAdapter(reference, 10))
        mediaBrowserConnection = connection

        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        mediaBrowserConnection.i()
        billing.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        mediaBrowserConnection.l()
        billing.removeListener(billingListener)
    }

    // Registers the observers once, as soon as the activity is created and the view exists
    fun observeViewModel() {
        // The view check comes first, as viewLifecycleOwner throws without a view.
        val isCreated = requireActivity().lifecycle.currentState >= Lifecycle.State.CREATED
        if (isCreated && view != null && !observersRegistered) {
            viewModel.resultsView.observe(viewLifecycleOwner, Observer(SearchStateObserver(this)))
            viewModel.eventsView.observe(viewLifecycleOwner, Observer(SearchNavigationObserver(this)))
            // A tap on a short result: plays it or opens the podcast.
            viewModel.clicksView.observe(viewLifecycleOwner) { SearchNavigationObserver(this).invoke(ClickEvent(it.item)) }
            observersRegistered = true
            m.v(this, SearchSetupLambda(this, 1))
        }
    }

    companion object {
        /**
         * Passes the playing state and the playing item to the short-results lists.
         */
        @JvmStatic
        fun postDisplayState(fragment: SearchFragment) {
            fragment.viewModel.playbackState.postValue(UiPlayerState(fragment.isPlaying, fragment.nowPlaying))
        }
    }
}
