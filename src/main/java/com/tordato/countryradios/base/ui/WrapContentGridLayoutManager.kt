package com.tordato.countryradios.base.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * A GridLayoutManager that survives the adapter changing under a running layout: RecyclerView
 * then throws IndexOutOfBoundsException ("Inconsistency detected"), which is logged, and the next
 * layout pass catches up.
 */
class WrapContentGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Timber.e(e, "RecyclerView inconsistency while laying out children")
        }
    }
}
