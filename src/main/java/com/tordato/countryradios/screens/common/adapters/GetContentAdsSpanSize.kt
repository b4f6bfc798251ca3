/*
 * Supplies span sizes for ad cells and content cells as functions of resources and a grid flag;
 * both defaults read an integer resource, taking the grid or list value according to that flag.
 */
package com.tordato.countryradios.screens.common.adapters

import android.content.res.Resources
import com.tordato.radios.no.R

fun interface GetContentAdsSpanSize {
    operator fun invoke(resources: Resources, isGridAdapter: Boolean): Int

    object DefaultGetAdsSpan : GetContentAdsSpanSize {
        override operator fun invoke(resources: Resources, isGridAdapter: Boolean): Int
        = if (isGridAdapter) resources.getInteger(R.integer.v_best_span_ad_grid)
        else resources.getInteger(R.integer.v_best_span_ad_list)
    }

    object DefaultGetContentSpan : GetContentAdsSpanSize {
        override operator fun invoke(resources: Resources, isGridAdapter: Boolean): Int =
            if (isGridAdapter) resources.getInteger(R.integer.v_best_span_item_grid)
            else resources.getInteger(R.integer.v_best_span_item_list)
    }
}
