/*
 * Shows the world tab as a single grid list: the two category rows come first, followed by the top
 * stations from a TabItemAdapter, all joined in one ConcatAdapter. onViewCreated wires the
 * header's search and list-type controls, builds both adapters and the span lookup, opens the
 * media connection and observes the categories state for the loading views and the station list.
 * The media connection, broadcast receiver and billing listener start in onStart and stop in
 * onStop, so they are active only while the fragment is started. onItemRemoved starts playback of
 * the playable it receives.
 */
package com.tordato.countryradios.screens.world

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import com.airbnb.lottie.network.d
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.ituner.ActionDispatcher
import com.garlano.ituner.ScreenActionDispatcher
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.base.ui.WrapContentGridLayoutManager
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.databinding.CrFragmentWorldPlayablesBinding
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingType
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.home.tabitem.TabItemListener
import com.tordato.countryradios.screens.favoritesrecents.ListingChangeCallback
import com.tordato.countryradios.fragments.FragmentUtils
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.mytuner.dataprovider.db.objects.Playable
import androidx.navigation.fragment.findNavController
import com.tordato.countryradios.screens.main.MainNavigationAction
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.no.R
import com.criteo.publisher.csm.v
import com.facebook.appevents.iap.m
import java.lang.ref.WeakReference

class WorldPlayablesFragment : Fragment(), TabItemListener {
    /**
     * Handler for Billing and unlocking stuff
     */
    private val billing: BillingUnlockManager = ItunerApplication.instance.billingUnlockManager
    /**
     * Public because WorldFragmentAction passes it to FavoritesUseCase when it builds the factory.
     */
    val analytics: AnalyticsTracker = ItunerApplication.instance.analyticsManager

    /**
     * Assigned in onCreateView and read from onViewCreated onward.
     */
    var binding: CrFragmentWorldPlayablesBinding by m.C(this)

    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * WorldFragmentAction.invoke returns Any, so the cast is needed to give viewModels a factory
     * producer; action 1 builds the ViewModelFactory.
     */
    @Suppress("UNCHECKED_CAST")
    val worldViewModel: WorldViewModel by viewModels(
        factoryProducer = WorldFragmentAction(this, 1) as () -> ViewModelProvider.Factory
    )

    /**
     * Set in onViewCreated, and onStart, onStop and onItemRemoved read it, so reading it before
     * the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var mediaBrowserConnection: v

    var sessionMapping: MediaIdMatcher? = null
    /**
     * Only the billing connection listener set up in onViewCreated writes this, setting it to
     * true.
     */
    var pending: Boolean = false
    /**
     * Set in onViewCreated so that action 0 of WorldFragmentAction can release the adapter and
     * null this field.
     */
    var adapter: TabItemAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment returns the root view and does not attach it
        // to the container itself.
        binding = CrFragmentWorldPlayablesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.dynamicHeader.apply {
            setOnSearchClickListener { findNavController().navigate(R.id.action_to_searchFragment) }

            val listingTypeChange = d(requireActivity().application, analytics)
            listingType.run {
                setOnListTypeSelected(ListingChangeCallback(listingTypeChange))
                // Reads the grid preference with true as its default, so when nothing is stored
                // the header selects GRID.
                val useGridMode = io.cyvonex.geolocation.data.db.a_2.n(
                    requireActivity().application,
                    R.string.pref_key_best_list_is_grid,
                    true
                )
                val selected = if (useGridMode) ListingType.GRID else ListingType.LIST
                updateSelection(
                    when (selected) {
                        ListingType.LIST -> false
                        ListingType.GRID -> true
                    },
                    false
                )
            }
        }

        // Each category row opens its own destination, and any other value does nothing.
        val adapter = CategoryAdapter {
            when (it) {
                DisplayNetworkInfo.TOP_BY_COUNTRY -> findNavController().navigate(
                    R.id.action_tab_world_to_worldPlayablesByCountryFragment
                )
                DisplayNetworkInfo.TOP_BY_GENRE -> findNavController().navigate(
                    R.id.action_tab_world_to_worldPlayablesByGenreFragment
                )
                else -> {}
            }
        }

        // Tab layout settings come from the remote config
        val context = requireContext()
        val settings = CountryRadiosApplication.instance.remoteConfig

        // The !! throws if the placeholder drawable cannot be loaded.
        val placeholder = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.mytuner_vec_placeholder_stations)!!

        // The same remote-config span count also sizes the grid manager, so category rows that
        // span manager.spanCount fill a whole row.
        val tabItemAdapter = TabItemAdapter(placeholder, settings.getSpanCount(), settings.getSecondaryAdapter(), settings.getTertiaryAdapter(), settings.getAdIntervalSource()).apply {
            listener = this@WorldPlayablesFragment
        }
        this.adapter = tabItemAdapter

        val adapterListWrapper = ConcatAdapter()
        val gridLayoutManager = WrapContentGridLayoutManager(context, settings.getSpanCount())
        // The lookup keeps a reference to the wrapper and only queries it during layout, so it can
        // be created before any adapters are added.
        gridLayoutManager.spanSizeLookup = WorldSpanSizeLookup(adapterListWrapper, gridLayoutManager, tabItemAdapter, context)

        binding.rvList.apply {
            setHasFixedSize(true)
            setItemViewCacheSize(30)
        }

        // The grid preference is read again, with the same default, and applied to the adapter
        // before updateLayout runs.
        this.adapter?.run {
            gridMode = io.cyvonex.geolocation.data.db.a_2.n(
                this@WorldPlayablesFragment.context,
                R.string.pref_key_best_list_is_grid,
                true
            )
            updateLayout(requireContext())
        }

        // Hands m.v the action-0 callback, which releases tabItemAdapter and clears this.adapter
        // when invoked.
        m.v(this, WorldFragmentAction(this, 0))

        // The category adapter is added first, so global positions 0 and 1 are the category rows
        // and every later position belongs to tabItemAdapter.
        adapterListWrapper.addAdapter(adapter)
        adapterListWrapper.addAdapter(tabItemAdapter)
        binding.rvList.adapter = adapterListWrapper
        binding.rvList.layoutManager = gridLayoutManager

        // A WeakReference does not keep the fragment strongly reachable from the connection's
        // listeners; get() returns null once it has been collected.
        val weakFragment = WeakReference(this)
        mediaBrowserConnection = v(requireContext()).apply {
            h_2 = object : com.garlano.ituner.media.service2.connection.BillingConnectionListener {
                override fun onBillingResult(controller: com.android.billingclient.api.x) { weakFragment.get()?.pending = true }
                override fun onDisconnected() {}
            }
            g(com.garlano.ituner.application.activities.MediaCallbackAdapter(weakFragment, 11))
        }

        // Two observers are registered on the same LiveData, so each state reaches both the
        // loading views and the station list.
        val pendingCategories = worldViewModel.categories
        pendingCategories.observe(viewLifecycleOwner) {
            // Success hides the empty view and Failed shows it, while Loading only shows the
            // progress bar.
            when (it) {
                is Loading -> {
                    binding.pbLoading.visibility = View.VISIBLE
                }
                is Success -> {
                    binding.pbLoading.visibility = View.GONE
                    binding.tvEmpty.visibility = View.GONE
                }
                is Failed -> {
                    binding.pbLoading.visibility = View.GONE
                    binding.tvEmpty.visibility = View.VISIBLE
                }
            }
        }
        // The top stations of the same state fill the grid below the category rows
        pendingCategories.observe(viewLifecycleOwner) { androidx.lifecycle.j0(10, this, requireContext()).invoke(it) }
    }

    override fun onResume() {
        super.onResume()
        timber.log.Timber.d("viewedWorldRadiosMainTop()")
    }

    // Receives user selection and list presentation updates
    private val broadcastReceiver = com.facebook.internal.d(this, 20)

    private val billingListener = ScreenActionDispatcher(this, 11)

    override fun onStart() {
        super.onStart()
        mediaBrowserConnection.i()
        // Registered for two action strings here and unregistered in onStop, so each start and
        // stop pair stays balanced.
        BroadcastHelper.registerReceiver(
            requireContext(),
            broadcastReceiver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
        )

        // Added here and removed in onStop, so billing callbacks arrive only while the fragment is
        // started.
        billing.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        mediaBrowserConnection.l()
        BroadcastHelper.unregisterReceiver(requireContext(), broadcastReceiver)
        billing.removeListener(billingListener)
    }

    override fun onItemAdded(favoriteItem: FavoriteItem) {}

    // A tap on a station plays it.
    override fun onItemRemoved(favoriteItem: FavoriteItem) {
        // Items that are not a Playable are ignored.
        val playable = favoriteItem as? Playable ?: return
        // If the connection has no controller, for example before it connects, nothing is played.
        val controller = mediaBrowserConnection.d_3 as com.android.billingclient.api.x? ?: return
        val extras = Bundle(1)
        // Tags the play request with WORLD_TOP as its statistics source.
        extras.putString("tordato.STATISTICS", "WORLD_TOP")
        controller.G().a(extras, playable.mediaID)
        FragmentUtils.setPlayRequested(true)
    }

    override fun onRefresh() {}
}
