package com.garlano.ituner.ad.natives

import android.view.View
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.tordato.countryradios.screens.reorderfavorites.FavoriteViewHolder
import com.tordato.countryradios.screens.reorderfavorites.ReorderFavoritesFragment

/**
 * ScreenClickListener's type for the reorder screen's delete button (9), moved here unchanged so
 * it builds without the other screens; `type` selects which action runs on owner and arg.
 */
class ReorderFavoritesClickListener(
    private val type: Int,
    private val owner: Any?,
    private val arg: Any?,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            9 -> {
                val holder = owner as FavoriteViewHolder
                val favoriteItem = arg as FavoriteItem
                // -1 is RecyclerView.NO_POSITION, so a click on a holder that is no longer bound
                // is ignored.
                if (holder.bindingAdapterPosition != -1) {
                    val objectId = favoriteItem.getObjectId()
                    val position = holder.bindingAdapterPosition
                    val fragment = holder.userActions.host as ReorderFavoritesFragment
                    // The id is recorded before the adapter is checked, so it is queued even when
                    // the adapter is null.
                    fragment.deleteIds.add(objectId)

                    val adapter = fragment.adapter
                    if (adapter != null) {
                        // Removing and notifying at the same position keeps the adapter's items in
                        // step with the rows shown.
                        adapter.items.removeAt(position)
                        adapter.notifyItemRemoved(position)
                    }
                }
            }
        }
    }
}
