/*
 * Handles a menu item tap in one of two ways chosen by type: switching a listing between list and
 * grid, or toggling a podcast's favorite state and its icon. The target is cast only when the item
 * is tapped, so a target that doesn't match the type throws ClassCastException at click time
 * rather than at construction.
 */
package com.tordato.countryradios.screens.common.listingtype

import android.view.MenuItem
import com.garlano.ituner.media.service2.dependencies.unavailable.MenuItemListingController
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment
import com.tordato.radios.no.R

class ListingMenuItemClickListener(val target: Any, val type: Int) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Types 0 and 1 need a MenuItemListingController target (the list and the grid item) and
        // select the list or the grid; any other type needs a PodcastDetailFragment.
        when(type) {
            0 -> {
                // After the cast, target is smart-cast for the next calls; grid state is set
                // before the listener hears of it.
                target as MenuItemListingController
                target.setGridSelected(false)
                target.listener?.onListingTypeSelected(false)
            }
            1 -> {
                target as MenuItemListingController
                target.setGridSelected(true)
                target.listener?.onListingTypeSelected(true)
            }
            else -> {
                target as PodcastDetailFragment
                val podcast = target.podcast

                // With no podcast loaded, the tap changes nothing but is still reported as
                // handled.
                if (podcast != null) {
                    // The returned flag picks the icon: true shows the filled favorite drawable,
                    // false the plain one.
                    val isFavorited = target.favoritesUseCase.value.toggleFavorite(podcast)
                    target.favoriteMenuItem?.setIcon(
                        if (isFavorited) R.drawable.cr_grid_action_favorite_filled
                        else R.drawable.cr_grid_action_favorite
                    )
                }
            }
        }
        // Every branch reports the click as consumed.
        return true
    }
}
