/*
 * Shows the recents list and keeps the adapter's selection in step with media connection
 * callbacks. Because binding is lateinit, onCreateView must run before onViewCreated.
 * onViewCreated then builds the adapter, starts observing RecentsViewModel's state and creates the
 * connection. onStart and onStop drive that connection and also register and remove a broadcast
 * receiver and a billing unlock listener.
 */
package com.tordato.countryradios.screens.home.recents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.core.A
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.ituner.RecentsActionDispatcher
import com.garlano.ituner.application.activities.ScreenMediaCallbackAdapter
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.databinding.HomeTabItemBinding
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.no.R
import com.criteo.publisher.csm.v
import java.lang.ref.WeakReference

class RecentsFragment2 : Fragment() {

    private lateinit var binding: HomeTabItemBinding
    /**
     * Public so that MediaConnectionCallback can call updateSelection on it. It stays null until
     * onViewCreated, so callbacks that arrive earlier leave the list untouched.
     */
    var listAdapter: TabItemAdapter? = null

    /**
     * Null until onViewCreated assigns it, which is why onStart and onStop use safe calls.
     */
    private var connection: v? = null

    /**
     * connected and mediaMetadata are written by MediaConnectionCallback and reset to false and
     * null on disconnect.
     */
    var connected = false
    var mediaMetadata: MediaIdMatcher? = null

    private val recentsViewModel: RecentsViewModel by viewModels()

    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Resolved lazily through RepositoryProvider.PRIMARY, which yields the billing unlock manager.
     * This is why onStart and onStop cast it.
     */
    private val billingListener by lazy(RepositoryProvider.PRIMARY)
    private val unlockListener = RecentsActionDispatcher(this, 3)
    private val eventReceiver = com.facebook.internal.d(this, 12)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeTabItemBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        connection?.i()
        // The unregister call in onStop matches this registration, so the receiver gets these two
        // events only while the fragment is started.
        BroadcastHelper.register(
            requireContext(),
            eventReceiver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
        )
        (billingListener as BillingUnlockManager).addListener(unlockListener)
    }

    override fun onStop() {
        super.onStop()
        connection?.l()
        BroadcastHelper.unregister(requireContext(), eventReceiver)
        (billingListener as BillingUnlockManager).removeListener(unlockListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvList.setHasFixedSize(true)
        binding.rvList.setItemViewCacheSize(30)

        val adapter = com.facebook.appevents.i.c(requireContext(), binding.rvList)
        com.facebook.appevents.iap.m.v(this, A(this, 18))
        adapter.listener = com.airbnb.lottie.network.c(this, 21)
        listAdapter = adapter
        adapter.gridMode = io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)
        adapter.updateLayout(requireContext())

        val observerContext = requireContext()
        recentsViewModel.state.observe(
            viewLifecycleOwner,
            androidx.navigation.fragment.j(11, androidx.lifecycle.ScreenStateObserver(6, this, observerContext))
        )

        // Both callbacks reach the fragment only through this weak reference, so the connection
        // object does not keep a destroyed fragment reachable.
        val reference = WeakReference(this)
        val mediaConnection = v(requireContext())
        mediaConnection.h_2 = MediaConnectionCallback(0, reference)
        mediaConnection.g(ScreenMediaCallbackAdapter(reference, 5))
        connection = mediaConnection
    }
}
