/*
 * Forwards each listing-type choice unchanged to changeListing.k, with true meaning grid.
 */
package com.tordato.countryradios.screens.favoritesrecents

import com.airbnb.lottie.network.d
import com.tordato.countryradios.base.customviews.ListingTypeListener

class ListingChangeCallback(private val changeListing: d) : ListingTypeListener {
    override fun onListingTypeSelected(useGrid: Boolean) {
        changeListing.k(useGrid)
    }
}
