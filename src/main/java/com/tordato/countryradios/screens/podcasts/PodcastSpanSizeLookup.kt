package com.tordato.countryradios.screens.podcasts

import android.support.v4.media.d

class PodcastSpanSizeLookup(
    private val fragment: PodcastDetailFragment
) : d(3) {
    /**
     * Returns 0 once the fragment's adapter has been cleared.
     */
    override fun i(position: Int): Int {
        val adapter = fragment.adapter
        return adapter?.run {
            adapter.getSpanSize(fragment.requireContext().resources, position)
        } ?: 0
    }
}
