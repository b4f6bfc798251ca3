package com.facebook.appevents

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.screens.common.adapters.SpanSizeLookup
import com.tordato.countryradios.screens.search.SearchResultsAdapter
import com.tordato.radios.no.R

/**
 * The search results' adapter set up on its RecyclerView, moved out of [i] so that [i] builds
 * without the search screens.
 */
object SearchAdapterSetup {
    /** The search results adapter on [view], set up as [i.c] sets up the list adapter. */
    @JvmStatic
    fun d(context: Context, view: RecyclerView): SearchResultsAdapter {
        val settings = CountryRadiosApplication.instance.remoteConfig
        val adapter = SearchResultsAdapter(
            AppCompatResources.getDrawable(context, R.drawable.mytuner_vec_placeholder_stations)!!,
            settings.getSpanCount(), settings.getSecondaryAdapter(), settings.getTertiaryAdapter(), settings.getAdIntervalSource()
        )
        i.attach(context, view, adapter, SpanSizeLookup(adapter, context, 1), settings.getSpanCount())
        return adapter
    }
}
