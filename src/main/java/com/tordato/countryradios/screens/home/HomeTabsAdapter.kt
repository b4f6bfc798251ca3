package com.tordato.countryradios.screens.home

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garlano.ituner.repositories.hometabs.HomeTabInfo
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment

class HomeTabsAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * This is null until the first successful load. Meanwhile itemCount is 0 and lookups return
     * -1.
     */
    var tabs: List<HomeTabInfo>? = null

    override fun getItemCount(): Int {
        return tabs?.size ?: 0
    }

    fun indexOfType(tabType: String): Int {
        return tabs?.indexOfFirst { it.type == tabType } ?: -1
    }

    fun indexOfTab(filter: (HomeTabInfo) -> Boolean): Int {
        return tabs?.indexOfFirst(filter) ?: -1
    }

    /**
     * The page of a tab: the near-me tab shows its own screen (NearMeFragment, the stations nearest
     * the user's location); the others list the tab's stations and podcasts, chosen by its type.
     */
    override fun createFragment(position: Int): Fragment {
        val type = requireNotNull(tabs)[position].type
        if (type == "NEAR_ME") {
            return NearMeFragment()
        }
        return HomeTabItemFragment().apply {
            arguments = bundleOf(HomeTabItemFragment.ARGS_HOME_TAB_TYPE to type)
        }
    }

    // Whether a tab with the given item id is still present
    override fun containsItem(itemId: Long): Boolean {
        // This must use the same id scheme as getItemId, or pages would be kept or dropped
        // wrongly.
        return tabs?.any { it.type.hashCode().toLong() == itemId } ?: false
    }

    override fun getItemId(position: Int): Long {
        // The id is the type's hashCode, so tabs sharing a type share an id. This throws if tabs
        // is null.
        return requireNotNull(tabs)[position].type.hashCode().toLong()
    }
}
