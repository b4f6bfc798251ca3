/*
 * Shows a short list of search results of one content type, stations or podcasts, chosen by the
 * ARG_CONTENT_TYPE argument. onCreateView builds the view binding by hand. onViewCreated then sets
 * the title, the show-more click handler and the adapter, and calls observeViewModel, which
 * subscribes to the shared view model's results, playback state and layout events.
 * SearchViewStateObserver reads this fragment's binding, adapter, isPlaying and mapping. Two
 * SearchResetLambda callbacks are handed to m.v; when invoked, they release the adapter or clear
 * observersRegistered.
 */
package com.tordato.countryradios.screens.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.player.playlist.parser.ViewFinder
import com.tordato.countryradios.databinding.CrFragmentSearchResultsShortBinding
import com.tordato.countryradios.screens.podcasts.FragmentStartObserver
import com.tordato.radios.no.R

class SearchFragment2 : Fragment() {
    var binding: CrFragmentSearchResultsShortBinding by com.facebook.appevents.iap.m.C(this)
        private set

    /**
     * Scoped to the search graph, so the view model is shared with the search screen and the full
     * results.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: SearchViewModel by viewModels(
        ownerProducer = com.tordato.countryradios.fragments.FragmentViewModelLambda(this, 0) as () -> androidx.lifecycle.ViewModelStoreOwner,
        factoryProducer = SearchViewModelFactoryProducer
    )

    /**
     * Nullable because SearchResetLambda kind 0 releases and clears it; observers reach it through
     * ?., so updates arriving after release are skipped.
     */
    var adapter: SearchResultsAdapter? = null
    /**
     * Passed with mapping to updateSelection after each Success or Failed state.
     */
    var isPlaying = false
    var mapping: MediaIdMatcher? = null
    /**
     * Keeps observeViewModel from registering the same observers twice; SearchResetLambda kind 1
     * sets it back to false.
     */
    var observersRegistered = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activityLifecycle = requireActivity().lifecycle
        activityLifecycle.addObserver(FragmentStartObserver(activityLifecycle, this, 3))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.cr_fragment_search_results_short, container, false)
        // missingId follows the lookup in progress, so the exception below names the first view
        // not found; e.g. if listTitle exists but resultsShortList is null, the message names
        // resultsShortList.
        var missingId = R.id.listTitle
        val listTitle = ViewFinder.findChildViewById(R.id.listTitle, root) as TextView?
        if (listTitle != null) {
            missingId = R.id.resultsShortList
            val resultsShortList = ViewFinder.findChildViewById(R.id.resultsShortList, root) as RecyclerView?
            if (resultsShortList != null) {
                missingId = R.id.showMoreResults
                val showMoreResults = ViewFinder.findChildViewById(R.id.showMoreResults, root) as ImageButton?
                if (showMoreResults != null) {
                    missingId = R.id.tvRequestMessage
                    val tvRequestMessage = ViewFinder.findChildViewById(R.id.tvRequestMessage, root) as TextView?
                    if (tvRequestMessage != null) {
                        // Reached only when all four views are found; root is cast to
                        // LinearLayout, so the layout's top view must be one.
                        binding = CrFragmentSearchResultsShortBinding(
                            root as LinearLayout,
                            listTitle, resultsShortList, showMoreResults, tvRequestMessage
                        )
                        return binding.root
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Type 1 titles the list as stations and 2 as podcasts; a missing bundle or key gives -1
        // and an empty title, and SearchViewStateObserver then shows an empty list for it as well.
        binding.listTitle.text = when (arguments?.getInt("ARG_CONTENT_TYPE", -1) ?: -1) {
            1 -> getString(R.string.TRANS_DRAWER_ROW_STATIONS)
            2 -> getString(R.string.TRANS_DRAWER_ROW_PODCASTS)
            else -> ""
        }
        binding.showMoreResults.setOnClickListener(androidx.mediarouter.app.c(this, 14))
        val searchAdapter = com.facebook.appevents.SearchAdapterSetup.d(requireContext(), binding.resultsShortList)
        com.facebook.appevents.iap.m.v(this, SearchResetLambda(this, 0))
        searchAdapter.itemClickListener = androidx.appcompat.app.x(this, 21)
        adapter = searchAdapter
        searchAdapter.compactLayout =
            io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)
        searchAdapter.updateLayout(requireContext())
        // Called last so that a result arriving at once already finds an adapter to fill.
        observeViewModel()
    }

    // Registers the observers once, as soon as the activity is created and the view exists
    fun observeViewModel() {
        // Without an activity nothing is registered and observersRegistered stays false, so a
        // later call can still register.
        val activityLifecycle = activity?.lifecycle ?: return
        val state = (activityLifecycle as LifecycleRegistry).currentState
        // Lifecycle.State is ordered, so this also accepts STARTED and RESUMED.
        if (state >= Lifecycle.State.CREATED && view != null && !observersRegistered) {
            val context: Context = requireContext()
            // Bound to viewLifecycleOwner, so the observers stop with the view; the argument order
            // of the two SearchViewStateObserver constructors picks kind 0 here and kind 1 for
            // layoutEvents.
            viewModel.resultsView.observe(viewLifecycleOwner, Observer(SearchViewStateObserver(this, context)))
            viewModel.playbackState.observe(viewLifecycleOwner, Observer(androidx.datastore.core.SearchPlayerStateLambda(this, 16)))
            viewModel.layoutEvents.observe(viewLifecycleOwner, Observer(SearchViewStateObserver(context, this)))
            // The flag is set before the reset callback is handed over, so that callback, when
            // invoked, can clear it and let the next view register again.
            observersRegistered = true
            com.facebook.appevents.iap.m.v(this, SearchResetLambda(this, 1))
        }
    }
}
