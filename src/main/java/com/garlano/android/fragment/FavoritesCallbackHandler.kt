package com.garlano.android.fragment

import androidx.lifecycle.lifecycleScope
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.tordato.countryradios.screens.favoritesrecents.FavoritesFragment
import com.tordato.countryradios.screens.favoritesrecents.UndoDeleteFavoriteAction
import kotlinx.coroutines.launch

/**
 * Kind 21 of ScreenCallbackHandler's onItemAdded (the favorites row's star: the item leaves the
 * favorites, with an undo), moved here so the favorites screen builds without the other screens
 * of ScreenCallbackHandler. target and kind work as in DispatchHandler.
 */
class FavoritesCallbackHandler(obj: Any?, i: Int) : DispatchHandler(obj, i) {

    fun onItemAdded(item: FavoriteItem) {
        when (this.kind) {
            21 -> {
                val fragment = this.target as FavoritesFragment
                fragment.lifecycleScope.launch {
                    UndoDeleteFavoriteAction(fragment, item, this@FavoritesCallbackHandler).run()
                }
            }
        }
    }
}
