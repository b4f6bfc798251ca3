/*
 * Holds one list row's views and routes its taps: a tap on the favorite button reports the item to
 * onFavoriteToggled and refreshes the row with a payload, and any other tap on the row goes to
 * SearchResultsAdapter.dispatchItemClick.
 */
package com.tordato.countryradios.screens.search

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordato.radios.no.R
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import java.lang.ref.WeakReference

class ListItemViewHolder(view: View, val adapterRef: WeakReference<SearchResultsAdapter>) : RecyclerView.ViewHolder(view), View.OnClickListener {
    val favoriteButton = view.findViewById<ImageButton>(R.id.ib_icon_fav)
    val icon = view.findViewById<ImageView>(R.id.iv_icon)
    val titleView = view.findViewById<TextView>(R.id.tv_title)
    val subtitleView = view.findViewById<TextView>(R.id.tv_subtitle)

    init {
        favoriteButton?.setOnClickListener(this)
        view.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val adapter = adapterRef.get() ?: return    // In case adapter has been released
        val pos = bindingAdapterPosition; if(pos == RecyclerView.NO_POSITION) return
        // The row and the button share this one listener and are told apart by view id; when the
        // layout has no button, that branch compares against null and never matches.
        when(view.id) {
            favoriteButton?.id -> { // Favorite
                val fav = adapter.getItem(pos) as FavoriteItem? ?: return
                adapter.itemClickListener?.onFavoriteToggled(fav)
                // The true payload routes the refresh to bindItemPayloads, which redraws only the
                // favorite icon and the selected state instead of rebinding the whole row.
                adapter.notifyItemChanged(pos, true)
            }

            itemView.id -> {    // Item/row
                SearchResultsAdapter.dispatchItemClick(adapter, pos)
            }
        }
    }

}
