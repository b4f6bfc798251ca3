package com.tordato.countryradios.screens.podcasts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.ituner.ActionDispatcher
import com.garlano.ituner.ScreenActionDispatcher
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.ad.natives.NativeAdClickListener
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.countryradios.ActionToPodcastDetailArgs
import com.tordato.countryradios.databinding.CrFragmentListWithStationsCountBinding
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.home.tabitem.TabItemListener
import com.tordato.radios.no.R
import com.facebook.appevents.iap.m

/**
 * The podcasts tab: the podcasts of the country, as grid cells or list rows. A tap opens the
 * podcast's detail screen, the star adds it to or removes it from the favorites.
 */
class PodcastsFragment : Fragment(), TabItemListener {

    var binding: CrFragmentListWithStationsCountBinding by m.C(this)
    var adapter: TabItemAdapter? = null

    /**
     * True while the view may still register its observer; PodcastsLazyProvider kind 2 turns it
     * off with the view.
     */
    var loadingAllowed = false

    val viewModel: PodcastsViewModel by viewModels()
    val analyticsTracker: Lazy<AnalyticsTracker> = lazy { PodcastLazyProvider.first.invoke() as AnalyticsTracker }
    val gamesRepositoryLazy = lazy(PodcastLazyProvider.fifth)
    private val favoritesUseCase by lazy { PodcastsLazyProvider(this, 0).invoke() as FavoritesUseCase }
    private val billing: BillingUnlockManager = ItunerApplication.instance.billingUnlockManager
    // Reloads the podcasts when the premium state changes.
    private val billingListener = ScreenActionDispatcher(this, 7)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val lifecycle = requireActivity().lifecycle
        lifecycle.addObserver(FragmentStartObserver(lifecycle, this, 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentListWithStationsCountBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.listTitle.text = getString(R.string.TRANS_DRAWER_ROW_PODCASTS)
        // A tab root: nothing to go back to.
        binding.backButton.visibility = View.GONE
        binding.header.btnSettings.setOnClickListener(NativeAdClickListener(7, this, binding.header))

        val podcastsAdapter = com.facebook.appevents.i.c(requireContext(), binding.itemList)
        podcastsAdapter.listener = this
        podcastsAdapter.gridMode = io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)
        adapter = podcastsAdapter
        // Releases the adapter with the view.
        m.v(this, PodcastsLazyProvider(this, 1))

        loadingAllowed = true
        m.v(this, PodcastsLazyProvider(this, 2))
        observePodcasts()
    }

    override fun onStart() {
        super.onStart()
        billing.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        billing.removeListener(billingListener)
    }

    fun observePodcasts() {
        // The view check comes first, as viewLifecycleOwner throws without a view.
        val isCreated = requireActivity().lifecycle.currentState >= Lifecycle.State.CREATED
        if (isCreated && view != null && loadingAllowed) {
            viewModel.episodes.observe(viewLifecycleOwner, Observer<Any?> { androidx.datastore.core.PodcastsStateObserver(this, 14).invoke(it) })
            loadingAllowed = false
        }
    }

    // The star of a row: adds the podcast to the favorites or removes it.
    override fun onItemAdded(favoriteItem: FavoriteItem) {
        favoritesUseCase.toggleFavorite(favoriteItem)
    }

    // A tap on a podcast opens its episodes.
    override fun onItemRemoved(favoriteItem: FavoriteItem) {
        val podcast = favoriteItem as? Podcast ?: return
        NavHostFragment.findNavController(this).navigate(ActionToPodcastDetailArgs(podcast))
    }

    override fun onRefresh() {}
}
