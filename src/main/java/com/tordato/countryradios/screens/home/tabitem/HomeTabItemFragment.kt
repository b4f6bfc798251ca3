/*
 * Shows one home tab's list in a RecyclerView and keeps it up to date. onCreate reads the tab type
 * from the arguments. onViewCreated builds the adapter, observes viewModel.items and creates the v
 * manager. onStart and onStop pair up: onStart registers the broadcast receiver and the billing
 * listener, and onStop removes them. onStart also reloads the view model when updateCheck()
 * reports something newer than its last load.
 */
package com.tordato.countryradios.screens.home.tabitem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.ituner.ItunerApplication
import androidx.lifecycle.ViewModelProvider
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.tordato.countryradios.screens.home.ConfigValueSupplier
import com.garlano.ituner.ActionDispatcher
import com.garlano.ituner.ScreenActionDispatcher
import com.garlano.ituner.application.activities.MediaCallbackAdapter
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.databinding.HomeTabItemBinding
import com.tordato.countryradios.screens.home.favorites.FavoritesConnectionCallback
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.no.R
import com.criteo.publisher.csm.v
import com.facebook.internal.d
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class HomeTabItemFragment : Fragment() {

    /**
     * The factory comes from PresenterLambda(this, 1); if invoke() returns anything other than a
     * ViewModelProvider.Factory, the cast throws ClassCastException.
     */
    val viewModel by viewModels<HomeTabViewModel>(factoryProducer = { PresenterLambda(this, 1).invoke() as ViewModelProvider.Factory })
    private val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * This is set in onCreate and stays null only before that runs.
     */
    var tabType: String? = null
    /**
     * It is assigned in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeTabItemBinding
    @JvmField
    var adapter: TabItemAdapter? = null
    /**
     * This stays null until onViewCreated runs; the ?. calls in onStart and onStop skip it while
     * it is null.
     */
    var adManager: v? = null
    // Whether the player is playing, and what it plays; the list highlights that station.
    @JvmField
    var pendingLoad = false
    @JvmField
    var mapping: MediaIdMatcher? = null

    val analyticsTracker: AnalyticsTracker by lazy { ConfigValueSupplier.countryInstance.invoke() as AnalyticsTracker }
    private val billingManager: BillingUnlockManager by lazy { ItunerApplication.instance.billingUnlockManager }
    /**
     * The same instance must be passed to both addListener and removeListener so that removal
     * matches.
     */
    private val billingListener = ScreenActionDispatcher(this, 4)

    /**
     * This one instance is both registered in onStart and unregistered in onStop.
     */
    private val broadcastReceiver = d(this, 13)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments() throws if the fragment has no arguments, and !! throws if the tab
        // type key is missing.
        tabType = requireArguments().getString(ARGS_HOME_TAB_TYPE)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HomeTabItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        adManager?.i()
        // These events are received only between onStart and onStop.
        BroadcastHelper.register(
            requireContext(), broadcastReceiver,
            "com.garlano.mytuner.events.FINISH_UPDATE_DB",
            "com.garlano.mytuner.events.HOME_TABS_LOADED",
            "com.garlano.mytuner.events.PREF_DEFAULT_COUNTRY_CHANGED",
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED",
        )
        billingManager.addListener(billingListener)

        val tabViewModel = viewModel
        // The coroutine runs in viewModelScope, so it can keep running after onStop until the view
        // model is cleared.
        tabViewModel.viewModelScope.launch(Dispatchers.IO) {
            // Nothing loaded yet or a load is running: nothing to compare against
            if (tabViewModel.lastUpdated == 0L) return@launch
            if (tabViewModel.uiState.value is Loading) return@launch
            // The reload happens only when updateCheck() is strictly greater than the stored
            // value. For example, 200 against 100 reloads, but 100 against 100 does not.
            val lastUpdated = tabViewModel.lastUpdated
            if (tabViewModel.updateCheck() > lastUpdated) {
                tabViewModel.reload()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        adManager?.l()
        BroadcastHelper.unregister(requireContext(), broadcastReceiver)
        billingManager.removeListener(billingListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding

        // This tells RecyclerView that adapter changes do not change its own size.
        binding.rvList.setHasFixedSize(true)
        // Up to 30 offscreen item views are kept for reuse without rebinding.
        binding.rvList.setItemViewCacheSize(30)

        val adapter = com.facebook.appevents.i.c(requireContext(), binding.rvList)
        com.facebook.appevents.iap.m.v(this, PresenterLambda(this, 0))
        adapter.listener = com.android.billingclient.api.f(this, 20)
        adapter.gridMode = io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)

        adapter.updateLayout(requireContext())

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, even if the
        // fragment itself lives on.
        viewModel.items.observe(
            viewLifecycleOwner,
            androidx.navigation.fragment.j(12, androidx.lifecycle.j0(7, this, requireContext()))
        )

        // The manager's callbacks hold only a weak reference, so they do not keep this fragment
        // from being collected.
        val reference = WeakReference(this)
        val managerV = v(requireContext()).also {
            it.h_2 = FavoritesConnectionCallback(1, reference)
            it.g(MediaCallbackAdapter(reference, 6))
        }

        // The fields are assigned only after the observers and callbacks are wired up.
        this.adapter = adapter
        this.adManager = managerV
    }

    companion object {

        const val ARGS_HOME_TAB_TYPE = "HomeTabItemFragment.ARGS_HOME_TAB_TYPE"
    }
}
