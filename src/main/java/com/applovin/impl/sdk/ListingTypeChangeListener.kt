package com.applovin.impl.sdk

import com.tordato.countryradios.base.customviews.ListingTypeListener
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment

/**
 * The screens' listing type choices; [kind] picks the one that runs and what [target] is.
 */
class ListingTypeChangeListener(private val target: Any, private val kind: Int) : ListingTypeListener {
    override fun onListingTypeSelected(selected: Boolean) {
        when (kind) {
            // A world filter list's toolbar: the choice is saved and the open lists redraw.
            6 -> {
                val fragment = target as WorldPlayablesFilterListFragment
                com.airbnb.lottie.network.d(fragment.requireActivity().application, fragment.analytics).k(selected)
            }
        }
    }
}
