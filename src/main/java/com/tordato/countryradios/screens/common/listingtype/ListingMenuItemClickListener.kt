package com.tordato.countryradios.screens.common.listingtype

import android.view.MenuItem
import com.garlano.ituner.media.service2.dependencies.unavailable.ConsentResult
import com.applovin.impl.sdk.w
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment
import com.tordato.radios.no.R

class ListingMenuItemClickListener(val target: Any, val type: Int) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Types 0 and 1 need a ConsentResult target and set consent false or true; any other type
        // needs a PodcastDetailFragment.
        when(type) {
            0 -> {
                target as ConsentResult
                target.setConsent(false)
                (target.callback as w?)?.g(false)
            }
            1 -> {
                target as ConsentResult
                target.setConsent(true)
                (target.callback as w?)?.g(true)
            }
            else -> {
                target as PodcastDetailFragment
                val podcast = target.podcast

                // Without a loaded podcast the click is still consumed but nothing changes.
                if (podcast != null) {
                    val isFavorited = target.favoritesUseCase.value.toggleFavorite(podcast)
                    // The icon follows the state returned by the toggle.
                    target.favoriteMenuItem?.setIcon(
                        if (isFavorited) R.drawable.cr_grid_action_favorite_filled
                        else R.drawable.cr_grid_action_favorite
                    )
                }
            }
        }
        return true
    }
}
