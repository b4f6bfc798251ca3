/*
 * Binds one list row (optional icon, title, subtitle, optional favourite button) and routes clicks
 * by the clicked view's id. A tap on the favourite button reports the station to onItemAdded and
 * asks for a partial rebind of the row. A tap elsewhere on the row reports it to onItemRemoved.
 * Long presses use HolderLongClickListener with kind 1.
 */
package com.tordato.countryradios.screens.home.tabitem

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordato.radios.no.R
import com.tordato.countryradios.screens.home.tabitem.HolderLongClickListener
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import java.lang.ref.WeakReference

class ListItemHolder internal constructor(
    itemView: View,
    val adapterRef: WeakReference<TabItemAdapter>
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    val favButton: ImageButton? = itemView.findViewById(R.id.ib_icon_fav)
    val icon: ImageView? = itemView.findViewById(R.id.iv_icon)
    val title: TextView = itemView.findViewById(R.id.tv_title)
    val subtitle: TextView = itemView.findViewById(R.id.tv_subtitle)

    init {
        favButton?.setOnClickListener(this)
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(HolderLongClickListener(this, 1))
    }

    override fun onClick(view: View?) {
        val adapter = adapterRef.get() ?: return
        val pos = bindingAdapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        val id = view!!.id
        // One listener serves both the button and the whole row, so the id decides the action, and
        // any other id does nothing.
        if (favButton != null && id == favButton.id) {
            adapter.itemFromPosition(pos)?.let { station ->
                adapter.listener?.onItemAdded(station)
                // The true payload sends the rebind through bindItemPayloads, which refreshes only
                // the favourite icon and the selection.
                adapter.notifyItemChanged(pos, true)
            }
        } else if (id == itemView.id) {
            adapter.itemFromPosition(pos)?.let { station ->
                adapter.listener?.onItemRemoved(station)
            }
        }
    }
}
