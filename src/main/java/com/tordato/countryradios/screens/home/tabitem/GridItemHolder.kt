/*
 * Binds one grid cell's icon and title and turns its taps into calls on the adapter's listener.
 * The adapter is reached through a weak reference, so clicks after it is gone are ignored. Long
 * presses go to a HolderLongClickListener built with kind 0.
 */
package com.tordato.countryradios.screens.home.tabitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordato.radios.no.R
import com.tordato.countryradios.screens.home.tabitem.HolderLongClickListener
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import java.lang.ref.WeakReference

class GridItemHolder(
    itemView: View,
    val adapterRef: WeakReference<TabItemAdapter>
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    val icon: ImageView = itemView.findViewById(R.id.iv_icon)
    val title: TextView = itemView.findViewById(R.id.tv_title)

    init {
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(HolderLongClickListener(this, 0))
    }

    override fun onClick(view: View) {
        val adapter = adapterRef.get() ?: return
        val pos = bindingAdapterPosition
        // The click is dropped while the holder is unbound or pending removal, so no stale index
        // reaches itemFromPosition.
        if (pos == RecyclerView.NO_POSITION) return
        adapter.itemFromPosition(pos)?.let { station ->
            adapter.listener?.onItemRemoved(station)
        }
    }
}
