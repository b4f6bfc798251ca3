package com.tordato.countryradios.screens.regions.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.ituner.ActionDispatcher
import com.garlano.ituner.ScreenActionDispatcher
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.tordato.countryradios.databinding.CrFragmentListWithStationsCountBinding
import com.tordato.countryradios.fragments.FragmentUtils
import com.tordato.countryradios.screens.home.nearme.ServiceConnectionHandler
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.home.tabitem.TabItemListener
import com.tordato.radios.no.R
import com.criteo.publisher.csm.v
import com.facebook.appevents.iap.m
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The stations of one region, opened from the regions list; the region comes in the "regionId"
 * and "regionName" arguments. A tap plays a station, the star adds it to or removes it from the
 * favorites, and the playing station is highlighted.
 */
class RegionDetailFragment : Fragment(), TabItemListener {

    var binding: CrFragmentListWithStationsCountBinding by m.C(this)
    var adapter: TabItemAdapter? = null

    var isPlaying = false
    var mediaIdMatcher: MediaIdMatcher? = null
    lateinit var mediaBrowserConnection: v

    var regionId = -1L

    val analytics: AnalyticsTracker = ItunerApplication.instance.analyticsManager
    private val favoritesUseCase by lazy { RegionDetailCallbacks(this, 0).invoke() as FavoritesUseCase }

    val viewModel: RegionDetailViewModel by ViewModelLazy(
        RegionDetailViewModel::class,
        { viewModelStore },
        { RegionDetailCallbacks(this, 2).invoke() as ViewModelProvider.Factory },
        { defaultViewModelCreationExtras },
    )

    private val billing: BillingUnlockManager = ItunerApplication.instance.billingUnlockManager
    // Reloads the stations when the premium state changes.
    private val billingListener = ScreenActionDispatcher(this, 9)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        regionId = requireArguments().getLong("regionId", -1L)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentListWithStationsCountBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.listTitle.text = requireArguments().getString("regionName", "")
        binding.backButton.setOnClickListener { ViewActions(it, 0).invoke() }
        binding.header.listingType.visibility = View.GONE

        val listAdapter = com.facebook.appevents.i.c(requireContext(), binding.itemList)
        listAdapter.listener = this
        listAdapter.gridMode = io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)
        listAdapter.updateLayout(requireContext())
        adapter = listAdapter
        // Releases the adapter with the view.
        m.v(this, RegionDetailCallbacks(this, 1))

        viewModel.detail.observe(viewLifecycleOwner, Observer { androidx.lifecycle.j0(9, this, requireContext()).invoke(it) })

        // The callbacks hold the fragment weakly.
        val reference = WeakReference(this)
        val connection = v(requireContext())
        connection.h_2 = ServiceConnectionHandler(1, reference)
        connection.g(com.garlano.ituner.application.activities.MediaCallbackAdapter(reference, 9))
        mediaBrowserConnection = connection

        // A view made again keeps the stations already loaded.
        if (viewModel.detail.value == null) loadData()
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

    /** Loads the stations of the region, replacing a load still running. */
    fun loadData() {
        val model = viewModel
        model.loadJob?.cancel()
        model.loadJob = model.viewModelScope.launch(Dispatchers.IO) {
            with(model) { loadDetail(regionId) }
        }
    }

    // The star of a row: adds the station to the favorites or removes it.
    override fun onItemAdded(favoriteItem: FavoriteItem) {
        favoritesUseCase.toggleFavorite(favoriteItem)
    }

    // A tap on a station plays it.
    override fun onItemRemoved(favoriteItem: FavoriteItem) {
        val playable = favoriteItem as? Playable ?: return
        val controller = mediaBrowserConnection.d_3 as com.android.billingclient.api.x? ?: return
        val extras = Bundle(1)
        extras.putString("tordato.STATISTICS", "REGION_DETAIL")
        controller.G().a(extras, playable.mediaID)
        FragmentUtils.setPlayRequested(true)
    }

    override fun onRefresh() {}
}
