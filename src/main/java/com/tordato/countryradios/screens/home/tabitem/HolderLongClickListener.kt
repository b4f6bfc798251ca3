/*
 * Handles long presses for both holder types. The kind value picks which holder class to cast to,
 * and either way a bound holder asks its adapter's listener to refresh. The press is always
 * reported as consumed.
 */
package com.tordato.countryradios.screens.home.tabitem

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HolderLongClickListener(
    val holder: RecyclerView.ViewHolder,
    val kind: Int
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        // kind 0 is attached to grid holders, any other kind to list holders
        when (kind) {
            0 -> {
                // A kind 0 listener attached to anything but a GridItemHolder throws
                // ClassCastException here.
                val gridHolder = holder as GridItemHolder
                if (gridHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    gridHolder.adapterRef.get()?.listener?.onRefresh()
                }
            }
            else -> {
                val listHolder = holder as ListItemHolder
                if (listHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listHolder.adapterRef.get()?.listener?.onRefresh()
                }
            }
        }
        return true
    }
}
