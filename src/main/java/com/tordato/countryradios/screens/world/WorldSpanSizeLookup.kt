/*
 * Decides how many grid columns each row of the combined list spans.
 */
package com.tordato.countryradios.screens.world

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ConcatAdapter
import com.tordato.countryradios.base.ui.WrapContentGridLayoutManager
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter

class WorldSpanSizeLookup(
    private val listAdapter: ConcatAdapter,
    private val manager: WrapContentGridLayoutManager,
    private val tabAdapter: TabItemAdapter,
    private val context: Context
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(pos: Int): Int {
        // Maps the global position to its child adapter and the position local to that adapter.
        val holderPosition = listAdapter.getWrappedAdapterAndPosition(pos)

        val adapter = holderPosition.first
        val position = holderPosition.second

        // Category rows take the full width. Other rows use their local position, so with two
        // category rows, global position 5 asks tabAdapter about position 3.
        return if (adapter is CategoryAdapter) {
            manager.spanCount
        } else {
            tabAdapter.getSpanSize(context.resources, position)
        }
    }
}
