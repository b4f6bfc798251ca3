package com.garlano.ituner.media.service2.dependencies.unavailable

import android.view.MenuItem
import com.tordato.countryradios.base.customviews.ListingTypeListener

/**
 * The list and grid items of a toolbar menu as one listing type switch: the item of the other
 * listing is shown, and a tap on it switches to that listing and tells [listener] (true for the
 * grid, false for the list).
 */
class MenuItemListingController(private val listItem: MenuItem, private val gridItem: MenuItem) {

    var listener: ListingTypeListener? = null

    init {
        listItem.setOnMenuItemClickListener { select(false); true }
        gridItem.setOnMenuItemClickListener { select(true); true }
    }

    /** Shows the item that switches away from the current listing, without telling [listener]. */
    fun setGridSelected(grid: Boolean) {
        listItem.isVisible = grid
        gridItem.isVisible = !grid
    }

    private fun select(grid: Boolean) {
        setGridSelected(grid)
        listener?.onListingTypeSelected(grid)
    }
}
