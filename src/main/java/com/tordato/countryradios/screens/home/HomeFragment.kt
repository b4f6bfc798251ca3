/*
 * Shows the home screen as a tab strip over a ViewPager2 whose pages come from HomeTabsAdapter,
 * under a header with settings, search and a list/grid selector. HomeViewModel publishes a UiState
 * that HomeStateObserver kind 0 turns into tab data and visibility changes. MainViewModel, shared
 * with the activity, publishes events that HomeStateObserver kind 1 stores in pendingRegionTab or
 * pendingTooltip. applyPendingTab and showTooltip consume those fields; when they run before any
 * tabs exist they return early, and a later Success calls one of them again.
 */
package com.tordato.countryradios.screens.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.tordato.countryradios.databinding.CrFragmentHomeBinding
import com.tordato.countryradios.screens.common.tooltips.TooltipDisplay
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingType
import com.tordato.countryradios.screens.favoritesrecents.ListingChangeCallback
import com.tordato.countryradios.screens.main.DeeplinkSelectHomeTab
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.countryradios.screens.main.TooltipHighlightHomeTab
import com.tordato.radios.no.R
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.NoWhenBranchMatchedException

class HomeFragment : Fragment() {
    /**
     * Scoped to the activity's ViewModelStore, so every fragment of that activity gets this same
     * MainViewModel instance.
     */
    private val mainViewModel: MainViewModel by ViewModelLazy(MainViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory }, { requireActivity().defaultViewModelCreationExtras })
    /**
     * Scoped to this fragment's own store; the factory comes from HomeTabsLoader kind 1, and
     * creation extras fall back to CreationExtras.Empty.
     */
    private val homeViewModel: HomeViewModel by run {
        val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
        @Suppress("UNCHECKED_CAST")
        ViewModelLazy(
            HomeViewModel::class,
            { owner.value.viewModelStore },
            HomeTabsLoader(this@HomeFragment, 1) as () -> ViewModelProvider.Factory,
            { (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        )
    }
    var binding: CrFragmentHomeBinding by com.facebook.appevents.iap.m.C(this)
    var isFreshView = true
    /**
     * Resolves analyticsManager through countryInstance on first access; the analytics property
     * below delegates to it.
     */
    val analyticsLazy = lazy(ConfigValueSupplier.countryInstance)
    /**
     * Resolves gamesRepository through regionInstance on first access.
     */
    val trackerLazy = lazy(ConfigValueSupplier.regionInstance)
    private val analytics by analyticsLazy

    /**
     * Deeplink tab request waiting for tabs; applyPendingTab keeps it while the adapter is missing
     * or empty and clears it after one attempt, even when no tab matched.
     */
    var pendingRegionTab: DeeplinkSelectHomeTab? = null
    /**
     * Tooltip request; showTooltip never clears it, so every Success without a pending deeplink
     * tries it again.
     */
    var pendingTooltip: TooltipHighlightHomeTab? = null

    var tabsAdapter: HomeTabsAdapter? = null

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.dynamicHeader.btnSettings.setOnClickListener {
            DialogWrapper.openSettings(requireActivity())
        }

        binding.dynamicHeader.setOnSearchClickListener(androidx.mediarouter.app.c(this, 6))

        // Listing type selector
        val application = requireActivity().application
        // Reading analytics here forces analyticsLazy to resolve, and the value is cast to
        // AnalyticsTracker for the selector's callback.
        binding.dynamicHeader.listingType
            .setOnListTypeSelected(ListingChangeCallback(com.airbnb.lottie.network.d(application, analytics as AnalyticsTracker)))

        // Match list/grid state with the other tabs
        val listingType = if (io.cyvonex.geolocation.data.db.a_2.n(requireActivity().application, R.string.pref_key_best_list_is_grid, true)) {
            ListingType.GRID
        } else {
            ListingType.LIST
        }
        binding.dynamicHeader.listingType.updateSelection(
            when (listingType.ordinal) {
                0 -> false
                1 -> true
                else -> throw NoWhenBranchMatchedException()
            },
            false
        )

        // Initial tabs adapter
        tabsAdapter = HomeTabsAdapter(childFragmentManager, lifecycle)

        // HomeTabsLoader kind 0, given to m.v here, sets tabsAdapter back to null when it is
        // invoked.
        com.facebook.appevents.iap.m.v(this, HomeTabsLoader(this, 0))

        binding.crHomeViewPager.adapter = tabsAdapter

        // Tab N is titled with tabs[N].name; the mediator rebuilds the strip whenever the adapter
        // signals a data change, such as notifyDataSetChanged on Success.
        TabLayoutMediator(binding.crHomeTabs, binding.crHomeViewPager) { tab, position ->
            tab.text = tabsAdapter?.tabs!![position].name
        }.attach()

        binding.crHomeTabs.addOnTabSelectedListener(TabSelectedListener(this, 0))

        // Registered after the adapter exists, since both observers read tabsAdapter.
        initLiveDataObservers()
    }

    final override fun onDestroyView() {
        isFreshView = true
        super.onDestroyView()
    }

    private fun initLiveDataObservers() {
        // Tied to viewLifecycleOwner, so both observers stop with the view and are registered
        // again for each new view.
        homeViewModel.state.observe(viewLifecycleOwner, HomeStateObserver(this, 0))

        mainViewModel.itemMenu.observe(viewLifecycleOwner, HomeStateObserver(this, 1))
    }

    companion object {
        /**
         * Picks the tabKey's index when one is given, otherwise REGIONAL_APP_COUNTRY_TOP, falling
         * back to COUNTRY_TOP. Example: with no key and tabs [FAVORITES, COUNTRY_TOP], the target
         * is 1.
         */
        @JvmStatic
        fun applyPendingTab(frag: HomeFragment) {
            val pending = frag.pendingRegionTab ?: return
            val adapter = frag.tabsAdapter ?: return
            if (adapter.itemCount <= 0) return

            val targetIndex = if (pending.tabKey != null) {
                adapter.indexOfType(pending.tabKey)
            } else {
                val idx = adapter.indexOfType("REGIONAL_APP_COUNTRY_TOP")
                if (idx != -1) idx else adapter.indexOfType("COUNTRY_TOP")
            }
            if (targetIndex != -1) {
                // The one-argument setCurrentItem scrolls smoothly to the page.
                frag.binding.crHomeViewPager.setCurrentItem(targetIndex)
            }
            frag.pendingRegionTab = null
        }

        /**
         * Finds the target by case-insensitive tabKey match on type, else by tabName match on
         * name, else by the raw tabPosition. Without any of these it returns; an out-of-range
         * position ends when getTabAt returns null. No balloon is shown when that page is already
         * current. TabSelectAction, which moves the pager to the target, is passed to the balloon.
         */
        @JvmStatic
        fun showTooltip(frag: HomeFragment) {
            val pending = frag.pendingTooltip ?: return
            val adapter = frag.tabsAdapter ?: return
            val highlight = pending.type
            val targetIndex = when {
                highlight.tabKey != null -> adapter.indexOfTab(TabTypeMatcher(highlight, 0))
                highlight.tabName != null -> adapter.indexOfTab(TabTypeMatcher(highlight, 1))
                else -> highlight.tabPosition ?: return
            }
            if (targetIndex == -1) return
            val tab = frag.binding.crHomeTabs.getTabAt(targetIndex) ?: return
            if (frag.binding.crHomeViewPager.currentItem == targetIndex) return
            TooltipDisplay.showBalloon(
                frag.requireContext(),
                frag,
                pending.message,
                R.drawable.icon_stations_white,
                tab.view,
                pending.preferenceName,
                TabSelectAction(frag, targetIndex)
            )
        }
    }
}
