package com.garlano.mytuner.dataprovider.db.objects.userdata

import com.garlano.mytuner.dataprovider.db.objects.SelectableItem

object FavoritesUtils {

    /**
     * Whether item is among favorites, matched by id and type.
     */
    @JvmStatic
    fun isFavorite(favorites: List<RecentItem>, item: SelectableItem): Boolean =
        favorites.any { it.selectable.objectId == item.objectId && it.selectable.selectedEntityType == item.selectedEntityType }
}
