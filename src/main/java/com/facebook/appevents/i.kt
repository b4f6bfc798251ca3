package com.facebook.appevents

import android.content.Context
import android.telephony.TelephonyManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.ItunerApplication
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.screens.common.adapters.SpanSizeLookup
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.search.SearchResultsAdapter
import com.tordato.radios.no.R
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import java.util.Locale

/**
 * Shared helpers: one-element lists, the country code the content is chosen by, the close wait
 * of a producer, and the playable list adapters set up on their RecyclerView.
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
            settings.spanCount, settings.secondaryAdapter, settings.tertiaryAdapter, settings.adIntervalSource
        )
        attach(context, view, adapter, SpanSizeLookup(adapter, context, 0), settings.spanCount)
        return adapter
    }

    /** The search results adapter on [view], set up as [c] sets up the list adapter. */
    @JvmStatic
    fun d(context: Context, view: RecyclerView): SearchResultsAdapter {
        val settings = CountryRadiosApplication.instance.remoteConfig
        val adapter = SearchResultsAdapter(
            AppCompatResources.getDrawable(context, R.drawable.mytuner_vec_placeholder_stations)!!,
            settings.spanCount, settings.secondaryAdapter, settings.tertiaryAdapter, settings.adIntervalSource
        )
        attach(context, view, adapter, SpanSizeLookup(adapter, context, 1), settings.spanCount)
        return adapter
    }

    private fun attach(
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

    /** A read-only list holding just the element. */
    @JvmStatic
    fun <E> r(element: E): List<E> = listOf(element)

    /**
     * The lower-case country code: the one stored in the default-country preference, unless
     * [recompute] is set or none is stored; then the app's configured default country, or else
     * the device's (SIM, network, then locale), which is stored for later calls.
     */
    @JvmStatic
    fun q(recompute: Boolean): String {
        val context: Context = ItunerApplication.instance
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val key = context.getString(R.string.pref_key_default_country)
        val stored = prefs.getString(key, null)
        if (!recompute && !stored.isNullOrBlank()) return stored
        val code = context.getString(R.string.cr_default_country).ifBlank { deviceCountry(context) }
            .lowercase(Locale.ROOT)
        prefs.edit().putString(key, code).apply()
        return code
    }

    private fun deviceCountry(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return telephony?.simCountryIso?.takeIf { it.isNotBlank() }
            ?: telephony?.networkCountryIso?.takeIf { it.isNotBlank() }
            ?: Locale.getDefault().country
    }

    /** Suspends until the producer's channel is closed, then runs [block]. */
    @JvmStatic
    suspend fun b(scope: ProducerScope<*>, block: () -> Unit) = scope.awaitClose(block)
}
