package com.garlano.mytuner.dataprovider.db.objects.userdata

import com.garlano.mytuner.dataprovider.db.objects.AbstractPlayable
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem

/**
 * One row of the user's favorites or recents with the item it names. dateAdded is in Unix
 * seconds; lists show higher orders first.
 */
class RecentItem(
    val selectable: FavoriteItem,
    val dateAdded: Long,
    val order: Int,
    val userType: UserDataCategory,
) {
    val item: FavoriteItem
        get() = selectable

    val playable: FavoriteItem
        get() = selectable

    val data: AbstractPlayable?
        get() = selectable as? AbstractPlayable
}
