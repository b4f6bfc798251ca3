package com.garlano.ituner.media.service2.dependencies.unavailable

import android.view.MenuItem
import com.tordato.countryradios.base.customviews.ListingTypeListener
import com.tordato.countryradios.screens.common.listingtype.ListingMenuItemClickListener

/**
 * The list and grid items of a toolbar menu as one listing type switch: the item of the other
 * listing is shown, and a tap on it switches to that listing and tells [listener] (true for the
 * grid, false for the list), through ListingMenuItemClickListener kinds 0 and 1.
 */
class MenuItemListingController(private val listItem: MenuItem, private val gridItem: MenuItem) {

    var listener: ListingTypeListener? = null

    init {
        listItem.setOnMenuItemClickListener(ListingMenuItemClickListener(this, 0))
        gridItem.setOnMenuItemClickListener(ListingMenuItemClickListener(this, 1))
    }

    /** Shows the item that switches away from the current listing, without telling [listener]. */
    fun setGridSelected(grid: Boolean) {
        listItem.isVisible = grid
        gridItem.isVisible = !grid
    }
}
