package com.garlano.mytuner.dataprovider.db.objects.userdata

/**
 * Stored in user_selected_entities.subtype as its ordinal: 0 for favorites, 1 for recents.
 */
enum class UserDataCategory {
    FAVORITE,
    RECENT,
}
