package com.tordato.countryradios.screens.home

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.garlano.ituner.repositories.hometabs.HomeTabInfo

class HomeTabsAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    androidx.viewpager2.adapter.d(fragmentManager, lifecycle) {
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

    // Whether a tab with the given item id is still present
    override fun b(itemId: Long): Boolean {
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
