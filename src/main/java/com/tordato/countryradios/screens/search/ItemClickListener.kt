package com.tordato.countryradios.screens.search

import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem

/**
 * Told which search result was tapped (its rank among the results and the item), and which
 * result's favorite button was tapped.
 */
interface ItemClickListener {
    fun onItemClicked(position: Int, item: FavoriteItem)

    fun onFavoriteToggled(item: FavoriteItem)
}
