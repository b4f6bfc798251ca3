/*
 * Shows one content kind of search results full screen. onCreateView inflates the binding, and
 * onViewCreated reads the kind from the arguments and sets the title and back button. It also
 * creates the v connection, which onStart and onStop then drive, and launches
 * StartupCheckCoroutine. The companion's initialize builds the adapter and observes four view
 * model streams, and refreshList later re-applies layout, items and selection to that adapter. The
 * view model lives in the ViewModelStore reached through searchGraphEntry.
 */
package com.tordato.countryradios.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.NavHostFragment
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.databinding.CrFragmentListWithStationsCountBinding
import com.tordato.countryradios.screens.search.ItemClickListener
import com.tordato.countryradios.screens.search.SearchResultResolved
import com.tordato.countryradios.screens.search.SearchResultsAdapter
import com.tordato.countryradios.screens.search.SearchResultsViewModel
import com.tordato.radios.no.R
import com.criteo.publisher.csm.v
import com.facebook.appevents.iap.m
import kotlinx.coroutines.launch

/**
 * All the stations or all the podcasts found by the last search (kind 1 stations, 2 podcasts),
 * opened by the "more" button of a short results list. The results come from the search graph's
 * view model; a tap plays a station or opens a podcast.
 */
class SearchResultsFullFragment : Fragment() {

    var binding: CrFragmentListWithStationsCountBinding by m.C(this)
    /**
     * Null until initialize sets it; refreshList does nothing while it is null.
     */
    var adapter: SearchResultsAdapter? = null

    /** The content type of the list: 1 stations, 2 podcasts. */
    var kind = 0
    /**
     * refreshList hands isPlaying and currentPlayable to updateSelection to mark the playing row.
     */
    var isPlaying = false
    var currentPlayable: MediaIdMatcher? = null
    /**
     * Assigned in onViewCreated, which runs before onStart, so it is set when onStart uses it.
     */
    lateinit var mediaBrowserConnection: v

    val analyticsManager: AnalyticsTracker by lazy { ItunerApplication.instance.analyticsManager }

    /**
     * Lazy, so the lookup runs once and both the store provider and the extras provider below
     * share its result.
     */
    private val searchGraphEntry = lazy(FragmentViewModelLambda(this, 0))
    /**
     * Created on first read of viewModel, using the factory's initializer, and then kept in the
     * provided store.
     */
    val viewModel: SearchResultsViewModel by ViewModelLazy(
        SearchResultsViewModel::class,
        { ViewModelStoreLambda(searchGraphEntry, 0).invoke() as ViewModelStore },
        { viewModelFactory { initializer { SearchResultsFullFragmentLambda(this@SearchResultsFullFragment, 1).invoke() as SearchResultsViewModel } } },
        { ViewModelStoreLambda(searchGraphEntry, 1).invoke() as CreationExtras },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentListWithStationsCountBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when the fragment has no arguments. A missing contentType reads
        // as 0, which gives an empty title and, through currentItems, an empty list.
        kind = SearchResultsFullFragmentArgs(requireArguments().getInt("contentType")).contentType
        // For example, kind 2 shows the podcasts title; any value other than 1 or 2 shows an empty
        // string.
        binding.listTitle.text = when (kind) {
            1 -> getString(R.string.TRANS_DRAWER_ROW_STATIONS)
            2 -> getString(R.string.TRANS_DRAWER_ROW_PODCASTS)
            else -> ""
        }
        binding.backButton.setOnClickListener { NavHostFragment.findNavController(this).popBackStack() }
        binding.header.listingType.visibility = View.GONE

        // A new connection is made on each view creation and replaces the one from any earlier
        // view.
        mediaBrowserConnection = v(requireContext())

        // Tied to the view's lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { StartupCheckCoroutine(this@SearchResultsFullFragment, savedInstanceState).run() }
    }

    override fun onStart() {
        super.onStart()
        // i here and l in onStop bracket each started period of the fragment.
        mediaBrowserConnection.i()
    }

    override fun onStop() {
        super.onStop()
        mediaBrowserConnection.l()
    }

    /** The stations or podcasts of the current results; none while loading or after a failure. */
    fun currentItems(): List<Any> {
        // The safe casts turn any value that is not a Success holding a SearchResultResolved into
        // an empty list, for example while the results are still loading.
        val results = (viewModel.resultsView.value as? Success)?.data as? SearchResultResolved ?: return emptyList()
        return when (kind) {
            1 -> results.stations
            2 -> results.podcasts
            else -> emptyList()
        }
    }

    companion object {
        /**
         * Sets up the results list and observes the search graph's view model.
         */
        @JvmStatic
        fun initialize(fragment: SearchResultsFullFragment) {
            // requireContext throws if the fragment is not attached.
            val context: Context = fragment.requireContext()
            val resultsAdapter = com.facebook.appevents.SearchAdapterSetup.d(context, fragment.binding.itemList)
            resultsAdapter.itemClickListener = object : ItemClickListener {
                override fun onItemClicked(position: Int, item: FavoriteItem) = fragment.viewModel.onResultClicked(position, item)

                override fun onFavoriteToggled(item: FavoriteItem) {
                    fragment.viewModel.favoritesUseCase.toggleFavorite(item)
                }
            }
            // The same settings lookup that refreshList repeats, so compactLayout is set before
            // each updateLayout.
            resultsAdapter.compactLayout = io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)
            resultsAdapter.updateLayout(context)
            // Kept on the fragment so refreshList can reach the adapter later.
            fragment.adapter = resultsAdapter
            // Releases the adapter with the view.
            m.v(fragment, SearchResultsFullFragmentLambda(fragment, 0))

            // getViewLifecycleOwner throws when there is no view, so initialize must run after
            // onCreateView. The observers stop when the view is destroyed.
            val owner = fragment.viewLifecycleOwner
            fragment.viewModel.resultsView.observe(owner) { androidx.lifecycle.j0(4, fragment, context).invoke(it) }
            fragment.viewModel.playbackState.observe(owner, Observer(SearchResultsEventLambda(fragment, 0)))
            fragment.viewModel.layoutEvents.observe(owner, Observer(SearchResultsEventLambda(fragment, 1)))
            fragment.viewModel.clicksView.observe(owner, Observer(SearchResultsEventLambda(fragment, 2)))
        }

        /**
         * Lays the list out again in the listing type of the settings, with [items].
         */
        @JvmStatic
        fun refreshList(fragment: SearchResultsFullFragment, items: List<Any>) {
            // Before initialize has set the adapter there is nothing to refresh.
            val adapter = fragment.adapter ?: return
            val context = fragment.requireContext()
            // Read again on each refresh, so a change to the setting shows without rebuilding the
            // adapter.
            adapter.compactLayout = io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)
            adapter.updateLayout(context)
            adapter.updateItems(context, items)
            // The selection is applied last, after the items are replaced, so it marks rows of the
            // new list.
            adapter.updateSelection(fragment.isPlaying, fragment.currentPlayable)
        }
    }
}
