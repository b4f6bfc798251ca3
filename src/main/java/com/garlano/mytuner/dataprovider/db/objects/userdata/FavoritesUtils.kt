package com.garlano.mytuner.dataprovider.db.objects.userdata

import com.garlano.mytuner.dataprovider.db.objects.SelectableItem

object FavoritesUtils {

    /**
     * Whether item is among favorites (RecentItems), matched by id and type.
     */
    @JvmStatic
    fun isFavorite(favorites: List<*>, item: SelectableItem): Boolean =
        favorites.any {
            val selectable = (it as RecentItem).selectable
            selectable.objectId == item.objectId && selectable.selectedEntityType == item.selectedEntityType
        }
}
