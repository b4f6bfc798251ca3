package com.facebook.appevents

import android.app.Activity
import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.screens.common.adapters.SpanSizeLookup
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.radios.no.R

/**
 * Shared helpers: the country code the content is chosen by, and the station list adapter set up
 * on its RecyclerView (the search results' adapter is SearchAdapterSetup's).
 */
object i {
    /**
     * A station/podcast list adapter on [view], in a grid whose columns, span sources and ad
     * interval come from the remote-config settings.
     */
    @JvmStatic
    fun c(context: Context, view: RecyclerView): TabItemAdapter {
        val settings = CountryRadiosApplication.instance.remoteConfig
        val adapter = TabItemAdapter(
            AppCompatResources.getDrawable(context, R.drawable.mytuner_vec_placeholder_stations)!!,
            settings.getSpanCount(), settings.getSecondaryAdapter(), settings.getTertiaryAdapter(), settings.getAdIntervalSource()
        )
        attach(context, view, adapter, SpanSizeLookup(adapter, context, 0), settings.getSpanCount())
        return adapter
    }

    internal fun attach(
        context: Context,
        view: RecyclerView,
        adapter: RecyclerView.Adapter<*>,
        lookup: GridLayoutManager.SpanSizeLookup,
        columns: Int
    ) {
        val layoutManager = GridLayoutManager(context, columns)
        layoutManager.spanSizeLookup = lookup
        view.adapter = adapter
        view.layoutManager = layoutManager
    }

    /** The country code; see [CountryCodeProvider.getCountryCode]. */
    @JvmStatic
    fun q(recompute: Boolean): String = CountryCodeProvider.getCountryCode(recompute)

    /** The navigation controller of the main screen's navigation host. */
    @JvmStatic
    fun m(activity: Activity): NavController = activity.findNavController(R.id.nav_host_fragment_container)
}
