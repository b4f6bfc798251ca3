package com.tordato.countryradios.screens.regions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.ad.natives.NativeAdClickListener
import com.tordato.countryradios.databinding.CrFragmentListWithStationsCountBinding
import com.tordato.countryradios.screens.podcasts.FragmentStartObserver
import com.facebook.appevents.iap.m
import kotlinx.coroutines.Job

/**
 * The regions of the country with their station counts (the locals tab without location
 * permission). A view can be created more than once per fragment, so adapter, loadJob and
 * isLoading are reset through RegionsFragmentCallback.
 */
class RegionsListFragment : Fragment() {

    var binding: CrFragmentListWithStationsCountBinding by m.C(this)
    var adapter: RegionsListAdapter? = null

    /**
     * Makes sure the regions LiveData gets at most one observer per view. RegionsFragmentCallback
     * kind 1 sets it back to false.
     */
    var isLoading = false
    var loadJob: Job? = null

    val gamesLazy = lazy { ItunerApplication.instance.gamesRepository }

    @Suppress("UNCHECKED_CAST")
    private val regionsViewModel: RegionsViewModel by ViewModelLazy(
        RegionsViewModel::class,
        { viewModelStore },
        RegionsFactoryProvider.LOCATION_LOOKUP as () -> ViewModelProvider.Factory,
        { defaultViewModelCreationExtras },
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val lifecycle = requireActivity().lifecycle
        // Added to the activity lifecycle: observeRegions runs again once the activity is started.
        lifecycle.addObserver(FragmentStartObserver(lifecycle, this, 1))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentListWithStationsCountBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The regions list is a tab root: no title row under the header and nothing to go back to.
        binding.listTitle.visibility = View.GONE
        binding.backButton.visibility = View.GONE
        binding.header.btnSettings.setOnClickListener(NativeAdClickListener(8, this, binding.header))
        binding.header.listingType.visibility = View.GONE

        val regionsAdapter = RegionsListAdapter()
        regionsAdapter.regions = emptyList()
        regionsAdapter.billingClient = com.android.billingclient.api.f(this, 21)
        adapter = regionsAdapter
        m.v(this, RegionsFragmentCallback(this, 0))

        binding.itemList.layoutManager = LinearLayoutManager(context)
        binding.itemList.adapter = regionsAdapter
        binding.itemList.setHasFixedSize(true)

        observeRegions()
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    fun observeRegions() {
        // True for CREATED and any later state; the view check comes first, as viewLifecycleOwner
        // throws without a view.
        val isCreated = requireActivity().lifecycle.currentState >= Lifecycle.State.CREATED
        if (isCreated && view != null && !isLoading) {
            regionsViewModel.regions.observe(viewLifecycleOwner, Observer { androidx.datastore.core.RegionsStateObserver(this, 15).invoke(it) })
            isLoading = true
            // Clears the flag with the view, so a later view observes again.
            m.v(this, RegionsFragmentCallback(this, 1))
        }
    }
}
