/*
 * Shows the radios filtered by a genre and country taken from navigation arguments, in a list or
 * grid chosen from a stored preference. onViewCreated reads the arguments, wires the toolbar, menu
 * and adapter, observes the view model's result and launches LoadRadiosCoroutine on the view model
 * scope. The view model comes from FragmentFactoryLambda type 2. onStart attaches the media
 * browser connection, the app event receiver and the billing listener, and onStop detaches them in
 * reverse order.
 */
package com.tordato.countryradios.screens.world.filterlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ItemActionListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.j0
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.ituner.ActionDispatcher
import com.garlano.ituner.ScreenActionDispatcher
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.application.activities.MediaCallbackAdapter
import com.tordato.countryradios.screens.favoritesrecents.FavoritesRecentsConnectionCallback
import com.garlano.ituner.media.service2.dependencies.unavailable.MenuItemListingController
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.garlano.player.playlist.parser.ViewFinder
import com.applovin.impl.sdk.ListingTypeChangeListener
import com.tordato.countryradios.base.ui.ActionClickListener
import com.tordato.countryradios.databinding.CrFragmentWorldPlayablesFilterListBinding
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingType
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.regions.detail.SearchMenuItemListener
import com.tordato.countryradios.screens.regions.detail.ViewActions
import com.tordato.radios.no.R
import com.criteo.publisher.csm.v
import com.facebook.appevents.iap.m
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class WorldPlayablesFilterListFragment : Fragment() {

    /**
     * The analytics tracker is fetched from the application only on first access and then reused.
     */
    private val analyticsLazy = lazy(FilterListProviderLambda.analyticsInstance)
    val userContentUseCaseLazy = lazy(FragmentFactoryLambda(this, 0))

    var binding: CrFragmentWorldPlayablesFilterListBinding by m.C(this)

    // Navigation arguments
    var genreId: Long? = null
    /**
     * Both ids are parsed from string arguments in onViewCreated and stay null when the argument
     * is null or not a whole number: "42" becomes 42L, but "abc" becomes null. They are then
     * passed as they are to the loader.
     */
    var countryId: Long? = null
    private var title: String? = null

    /**
     * Set in onViewCreated and nulled when FragmentFactoryLambda type 1 runs, so it is always
     * accessed with safe calls.
     */
    var adapter: TabItemAdapter? = null
    private lateinit var listingTypeMenuController: MenuItemListingController
    /**
     * Assigned in onViewCreated, while onStart and onStop call into it, so reading it before the
     * view is created throws UninitializedPropertyAccessException.
     */
    lateinit var mediaBrowserConnection: v

    var stateFlag = false
    var sessionMapping: MediaIdMatcher? = null

    /**
     * The factory comes from FragmentFactoryLambda type 2 and is cast to
     * ViewModelProvider.Factory, so that branch must return an implementation of it.
     */
    val viewModel: WorldPlayablesFilterListViewModel by viewModels(
        factoryProducer = { FragmentFactoryLambda(this, 2).invoke() as ViewModelProvider.Factory },
    )

    private val purchaseManagerLazy = lazy(FilterListProviderLambda.billingInstance)
    private val purchaseListener = ScreenActionDispatcher(this, 12)
    private val eventReceiver = com.facebook.internal.d(this, 21)

    val analytics: AnalyticsTracker
        get() = analyticsLazy.value as AnalyticsTracker

    // Detect if it's grid mode
    private val gridMode: Boolean
        get() = when (
            if (io.cyvonex.geolocation.data.db.a_2.n(requireActivity().application, R.string.pref_key_best_list_is_grid, true)) {
                // The preference defaults to true, so the grid is shown when nothing is stored.
                // The value is read again on each access rather than cached.
                ListingType.GRID
            } else {
                ListingType.LIST
            }
        ) {
            ListingType.LIST -> {
                false
            }
            ListingType.GRID -> {
                true
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CrFragmentWorldPlayablesFilterListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The user-selection and list-presentation-type broadcasts and billing changes are only
     * listened to between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        mediaBrowserConnection.i()

        // Observe app events
        BroadcastHelper.registerReceiver(
            requireContext(), this.eventReceiver,
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED",
        )

        (purchaseManagerLazy.value as BillingUnlockManager).addListener(purchaseListener)
    }

    override fun onStop() {
        super.onStop()

        (purchaseManagerLazy.value as BillingUnlockManager).removeListener(purchaseListener)

        BroadcastHelper.unregisterReceiver(requireContext(), this.eventReceiver)

        mediaBrowserConnection.l()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are optional here: without a bundle, the ids and title stay null, and with
        // one, fromBundle throws if any required key is missing.
        arguments?.let { bundle ->
            val safeArgs =
                WorldPlayablesFilterListFragmentArgs.fromBundle(
                    bundle
                )
            genreId = safeArgs.argGenreId?.toLongOrNull()
            countryId = safeArgs.argCountryId?.toLongOrNull()
            title = safeArgs.argName
        }

        // The connection is given the application context, and its callbacks reach the fragment
        // only through WeakReference.
        val context = view.context.applicationContext

        // Media browser
        mediaBrowserConnection = v(context)
        mediaBrowserConnection.h_2 =
            FavoritesRecentsConnectionCallback(1, WeakReference(this))
        mediaBrowserConnection.g(
            MediaCallbackAdapter(WeakReference(this), 12)
        )

        val toolbar = binding.toolbar
        val viewActions = ViewActions(view, 1)
        // Navigation
        toolbar.setNavigationIcon(R.drawable.cr_grid_action_back)
        toolbar.setNavigationOnClickListener(ActionClickListener(viewActions, 8))

        toolbar.setOnClickListener(ActionClickListener(viewActions, 9))

        // Menu
        toolbar.inflateMenu(R.menu.cr_menu_filter_radios)
        toolbar.title = title
        toolbar.menu.findItem(R.id.action_search).setOnMenuItemClickListener(
            SearchMenuItemListener(view, 1)
        )
        // The controller receives both listing-type menu items, and setGridSelected below brings
        // it into line with the stored preference.
        listingTypeMenuController = MenuItemListingController(
            toolbar.menu.findItem(R.id.action_listing_type_list),
            toolbar.menu.findItem(R.id.action_listing_type_grid),
        )
        listingTypeMenuController.listener = ListingTypeChangeListener(this, 6)

        toolbar.visibility = View.VISIBLE

        // View list behavior
        val listAdapter = com.facebook.appevents.i.c(requireContext(), binding.rvRadiosList)
        m.v(this, FragmentFactoryLambda(this, 1))
        listAdapter.listener = ItemActionListener(this, 18)
        adapter = listAdapter
        binding.rvRadiosList.setHasFixedSize(false)

        // Grid mode is read once and applied to both the menu and the adapter, so they start in
        // the same state.
        val isGrid = gridMode
        listingTypeMenuController.setGridSelected(isGrid)
        adapter?.gridMode = isGrid

        val resultHandler = j0(11, this, requireContext())
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, while the
        // LiveData itself lives on in the view model.
        viewModel.result.observe(viewLifecycleOwner) { resultHandler(it) }

        val loader = LoadRadiosCoroutine(
            viewModel = viewModel,
            genreId = genreId,
            countryId = countryId,
        )
        // On the view model scope the load survives view recreation and is cancelled only when the
        // view model is cleared, which is what the loader's isActive checks see. Each
        // onViewCreated starts a new load.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            loader.invoke(this)
        }

        val tracker = analytics
        Timber.d("viewedWorldRadiosByAnyList()")
        ViewFinder.logEvent(null, "V2_VIEWED_WORLD_RADIOS_BY_X_LIST", tracker.sinks)
    }

}
