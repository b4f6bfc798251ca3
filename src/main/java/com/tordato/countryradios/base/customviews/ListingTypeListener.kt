package com.tordato.countryradios.base.customviews

/**
 * Told by ListingTypeView which listing the user picked: true for the grid, false for the list.
 */
fun interface ListingTypeListener {
    fun onListingTypeSelected(selected: Boolean)
}
