/*
 * Holds one grid cell's icon and title views and sends every tap on the cell to
 * SearchResultsAdapter.dispatchItemClick.
 */
package com.tordato.countryradios.screens.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordato.radios.no.R
import java.lang.ref.WeakReference

class GridItemViewHolder(view: View, val adapterRef: WeakReference<SearchResultsAdapter>) : RecyclerView.ViewHolder(view), View.OnClickListener {
    init {
        view.setOnClickListener(this)
    }

    val icon = view.findViewById<ImageView>(R.id.iv_icon)
    val title = view.findViewById<TextView>(R.id.tv_title)

    override fun onClick(v: View) {
        // The adapter is held weakly, so taps that arrive after it has been collected are ignored.
        val adapter = adapterRef.get() ?: return
        // Taps during an item's removal or before layout give NO_POSITION and are dropped.
        val pos = bindingAdapterPosition
        if(pos != RecyclerView.NO_POSITION) { SearchResultsAdapter.dispatchItemClick(adapter, pos) }
    }

}
