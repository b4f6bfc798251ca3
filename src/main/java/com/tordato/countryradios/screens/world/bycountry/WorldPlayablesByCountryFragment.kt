/*
 * Shows the countries with their station counts, with header buttons for back, search and
 * settings. The view is inflated in onCreateView and wired in onViewCreated. It is then filled by
 * observing the countries LiveData of a CountriesViewModel held by the main navigation graph's
 * back stack entry. The adapter and isObservingCountries are plain fields that FragmentResetAction
 * clears, so a later observeCountries call can subscribe again. Every resume logs a screen-view
 * event.
 */
package com.tordato.countryradios.screens.world.bycountry

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.j
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlano.ituner.ad.natives.NativeAdClickListener
import com.garlano.ituner.analytics2.AnalyticsManager
import com.garlano.player.playlist.parser.ViewFinder
import com.tordato.countryradios.databinding.CrFragmentListWithStationsCountBinding
import com.tordato.countryradios.screens.common.adapters.simple.SimpleItemWithCountAdapter
import com.tordato.countryradios.screens.home.recents.FragmentViewModelProvider
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.countryradios.screens.podcasts.FragmentStartObserver
import com.tordato.countryradios.screens.regions.detail.JsonFieldReader
import com.tordato.countryradios.screens.regions.detail.ViewModelProviders
import com.tordato.radios.no.R
import com.facebook.appevents.iap.m

class WorldPlayablesByCountryFragment : Fragment() {

    var binding: CrFragmentListWithStationsCountBinding by m.C(this)
    internal var adapter: SimpleItemWithCountAdapter? = null
    /**
     * Keeps a second observer off the same LiveData. It is set in observeCountries and cleared by
     * FragmentResetAction index 1.
     */
    internal var isObservingCountries = false

    private val mainViewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras },
    )
    
    /**
     * Obtained through JsonFieldReader.lazy from CountryDependencyProvider index 0; onResume casts
     * it to AnalyticsManager.
     */
    private val analytics by JsonFieldReader.lazy(CountryDependencyProvider.analyticsProvider)
    val preferences = JsonFieldReader.lazy(CountryDependencyProvider.preferencesProvider)

    // Scoped to the back stack entry of the main navigation graph
    @Suppress("UNCHECKED_CAST")
    private val countriesViewModel: CountriesViewModel by run {
        val backStackEntry = JsonFieldReader.lazy(FragmentViewModelProvider(this, 29))
        // The store and creation extras come from ViewModelProviders over the back stack entry.
        // The factory is the LocalsViewModelFactory from CountryDependencyProvider index 2. The
        // casts are needed because that provider is a Function0<Any?>.
        ViewModelLazy(
            CountriesViewModel::class,
            ViewModelProviders(backStackEntry, 10) as () -> ViewModelStore,
            CountryDependencyProvider.factoryProvider as () -> ViewModelProvider.Factory,
            ViewModelProviders(backStackEntry, 11) as () -> CreationExtras,
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val lifecycle = requireActivity().lifecycle
        // Registered on the activity's lifecycle, not the fragment's, with the fragment passed in.
        lifecycle.addObserver(FragmentStartObserver(lifecycle, this, 4))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentListWithStationsCountBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val value = analytics as AnalyticsManager
        timber.log.Timber.d("viewedWorldRadiosByCountry()")
        // Runs on every resume, so returning to this screen logs the event again.
        ViewFinder.logEvent(null, "V2_VIEWED_WORLD_BY_COUNTRY", value.sinks)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.listTitle.setText(getString(R.string.TRANS_MENU_ROW_STATIONS_COUNTRY))

        // Kind 0 stands for the by-country screen; HeaderClickListener pops the back stack for
        // either kind.
        binding.backButton.setOnClickListener(HeaderClickListener(binding.header, 0))

        binding.header.btnSettings.setOnClickListener(NativeAdClickListener(11, this, binding.header))

        binding.header.setOnSearchClickListener(androidx.mediarouter.app.c(this, 17))
        binding.header.listingType.setVisibility(View.GONE)

        val layoutManager = LinearLayoutManager(context)
        val clickListener = com.applovin.impl.sdk.w(this, 4)

        adapter = SimpleItemWithCountAdapter(clickListener)
        // Hands m.v the action that sets adapter back to null.
        m.v(this, FragmentResetAction(this, 0))

        binding.itemList.setLayoutManager(layoutManager)
        binding.itemList.setAdapter(adapter)
        // This declares that the list's size does not depend on its contents, so item changes need
        // no full relayout.
        binding.itemList.setHasFixedSize(true)

        // Called last, once the adapter is attached to the RecyclerView.
        observeCountries()
    }

    fun observeCountries() {
        // True once the activity has reached at least CREATED, in the order DESTROYED <
        // INITIALIZED < CREATED < STARTED < RESUMED.
        val isCreated = requireActivity().lifecycle.currentState.compareTo(Lifecycle.State.CREATED) >= 0
        // Subscribes only while a view exists, because viewLifecycleOwner throws without one. It
        // subscribes only once while the flag is set, so a repeated call with the same view does
        // nothing.
        if (isCreated && view != null && !isObservingCountries) {
            countriesViewModel.countries.observe(viewLifecycleOwner, j(24, androidx.datastore.core.WorldListsStateObserver(this, 18)))
            isObservingCountries = true

            // Hands m.v the action that clears isObservingCountries, so a later call can subscribe
            // again.
            m.v(this, FragmentResetAction(this, 1))
        }
    }
}
