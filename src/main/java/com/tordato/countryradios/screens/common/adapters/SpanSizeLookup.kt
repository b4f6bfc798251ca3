package com.tordato.countryradios.screens.common.adapters

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.tordato.countryradios.base.adapters.BaseAdapter
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter

class SpanSizeLookup(val adapter: BaseAdapter, val context: Context, val mode: Int) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // Mode 0 expects a TabItemAdapter, and a mismatched adapter throws ClassCastException on
        // lookup; any other mode (the search results) reads the span the adapter's base gives.
        return when (mode) {
            0 -> (adapter as TabItemAdapter).getSpanSize(context.resources, position)
            else -> adapter.getSpanSize(context.resources, position)
        }
    }
}
