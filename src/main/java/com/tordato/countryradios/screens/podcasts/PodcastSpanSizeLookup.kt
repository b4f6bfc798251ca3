/*
 * Delegates each grid position's span size to the fragment's current adapter, using the fragment's
 * resources; when there is no adapter it returns 0.
 */
package com.tordato.countryradios.screens.podcasts

import androidx.recyclerview.widget.GridLayoutManager

class PodcastSpanSizeLookup(
    private val fragment: PodcastDetailFragment
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = fragment.adapter
        return adapter?.run {
            adapter.getSpanSize(fragment.requireContext().resources, position)
        } ?: 0
    }
}
