/*
 * Shows the favorites list in a RecyclerView and keeps it in step with FavoritesViewModel.
 * onCreateView inflates the binding, and onViewCreated sets up the list and adapter, observes the
 * loading state and creates the v instance. onStart and onStop register and unregister the
 * broadcast receiver and the billing observer as a pair. The adapter changes only on Success,
 * which replaces its list and scrolls to the top.
 */
package com.tordato.countryradios.screens.home.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.ituner.ActionDispatcher
import com.garlano.ituner.FavoritesActionDispatcher
import com.garlano.ituner.application.activities.ScreenMediaCallbackAdapter
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.databinding.HomeTabItemBinding
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.no.R
import com.criteo.publisher.csm.v
import com.facebook.appevents.i
import java.lang.ref.WeakReference

class FavoritesFragment2 : Fragment() {

    /**
     * Scoped to this fragment, while mainViewModelProvider is shared with the host activity.
     */
    val favoritesViewModelProvider: FavoritesViewModel by viewModels()
    val mainViewModelProvider: MainViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeTabItemBinding
    /**
     * Lazy over FavoritesSourceProvider.favoritesSource, so the source is fetched on first use and
     * then reused; onStart and onStop cast it to BillingUnlockManager.
     */
    val billingClient = lazy(FavoritesSourceProvider.favoritesSource)
    val networkListener = FavoritesActionDispatcher(this, 1)
    val contentObserver = com.facebook.internal.d(this, 10)
    var playbackMapping: MediaIdMatcher? = null
    var analyticsTracker: v? = null
    var adapter: TabItemAdapter? = null
    var isTracking: Boolean = false

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        HomeTabItemBinding.inflate(layoutInflater, container).also {
            binding = it
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Uses ?. because analyticsTracker stays null until onViewCreated assigns it.
        analyticsTracker?.i()

        // Listen for user selection updates and list presentation changes
        val context = requireContext()
        // Registered here and unregistered in onStop, so the receiver gets these two events only
        // while the fragment is started.
        BroadcastHelper.registerReceiver(
            context,
            contentObserver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
        )

        (billingClient.value as BillingUnlockManager).addObserver(networkListener)
    }

    override fun onStop() {
        super.onStop()

        analyticsTracker?.l()

        val context1 = requireContext()
        // Removes the same contentObserver and networkListener instances that onStart added, which
        // is why they are fields and not locals.
        BroadcastHelper.unregisterReceiver(context1, contentObserver)
        (billingClient.value as BillingUnlockManager).removeObserver(networkListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = binding.rvList
        // A fixed size lets RecyclerView skip a relayout when the adapter contents change, and up
        // to 30 off-screen item views are kept for reuse without rebinding.
        list.setHasFixedSize(true)
        list.setItemViewCacheSize(30)
        val adapter = i.c(requireContext(), binding.rvList)
        com.facebook.appevents.iap.m.v(this, androidx.datastore.core.A(this, 17))
        adapter.itemClickListener = com.android.billingclient.api.f(this, 19)
        this.adapter = adapter
        // isGridLayout is set before applyLayoutMode is called below.
        adapter.isGridLayout = io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)

        val context = requireContext()
        adapter.applyLayoutMode(context)

        val observerContext = requireContext()
        val viewModel = favoritesViewModelProvider
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // adapter and binding are not touched after that.
        viewModel.exposedLoadingState.observe(viewLifecycleOwner) {
            // Loading and Failed leave the current list unchanged.
            when (it) {
                is Loading -> {
                }
                is Failed -> {
                }
                is Success -> {
                    // Each Success replaces the whole list and scrolls back to the first item.
                    adapter.submitList(it.data)
                    binding.rvList.smoothScrollToPosition(0)
                }
            }
        }

        // Analytics
        val reference = WeakReference(this)
        // The callbacks get only a WeakReference, so they do not keep the fragment alive after it
        // is destroyed.
        analyticsTracker = v(requireContext()).also {
            it.h_2 = FavoritesFragmentConnectionCallback(0, reference)
            it.g(ScreenMediaCallbackAdapter(reference, 3))
        }
    }

}
