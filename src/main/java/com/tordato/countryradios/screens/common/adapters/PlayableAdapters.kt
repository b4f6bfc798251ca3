/*
 * Binds a home-tab or search adapter to a RecyclerView with a grid layout, driven by the
 * application's UI remote config. Each bind method reads the config, the inflater and a
 * placeholder drawable once. It then builds the adapter with span and ad-interval strategies
 * chosen from the config. Finally it installs a span-size lookup that asks that same adapter for
 * each position's span, sets the adapter and layout manager on the view, and returns the adapter.
 */
package com.tordato.countryradios.screens.common.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.base.ui.WrapContentGridLayoutManager
import com.tordato.countryradios.remoteconfig.CountryRadiosUIRemoteConfig
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemAdapter
import com.tordato.countryradios.screens.search.SearchAdapter
import com.tordato.radios.no.R

object PlayableAdapters {

    @JvmStatic
    @Suppress("NAME_SHADOWING")
    fun bindHomeTabItemAdapter(
        context: Context,
        view: RecyclerView,
    ): HomeTabItemAdapter {
        val uiRemoteConfig: CountryRadiosUIRemoteConfig = CountryRadiosApplication.instance.uiRemoteConfig
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // The !! throws NullPointerException if the drawable cannot be resolved, so binding stops
        // here rather than passing a null placeholder on.
        val placeholder: Drawable = AppCompatResources.getDrawable(context, R.drawable.mytuner_vec_placeholder_stations)!!

        // Four items per row on medium smartphones: ads fill the whole row, items take one cell each
        fun createAdapter(): HomeTabItemAdapter {
            // When isMediumSmartphone and useFourItems are both true, the lambdas ignore their
            // arguments, so every ad position gets span 4 and every content position gets span 1.
            // Otherwise the defaults read the grid or list resource values. The ad interval
            // resolves through GetAdapterAdInterval.Default in both branches.
            val adapter = HomeTabItemAdapter(
                inflater, placeholder,
                getTotalSpan = uiRemoteConfig.totalSpan,
                getAdsVectorSpanSize =
                if (uiRemoteConfig.isMediumSmartphone && uiRemoteConfig.useFourItems) GetContentAdsSpanSize { _, _ -> 4 }
                else GetContentAdsSpanSize.DefaultGetAdsSpan,
                getContentVectorSpanSize =
                if (uiRemoteConfig.isMediumSmartphone && uiRemoteConfig.useFourItems) GetContentAdsSpanSize { _, _ -> 1 }
                else GetContentAdsSpanSize.DefaultGetContentSpan,
                getAdapterAdInterval =
                if (uiRemoteConfig.isMediumSmartphone && uiRemoteConfig.useFourItems) GetAdapterAdInterval { resources -> GetAdapterAdInterval.Default(resources) }
                else GetAdapterAdInterval.Default,
                testRadioTitles = uiRemoteConfig.testRadioTitles,
            )
            return adapter
        }
        val adapter = createAdapter()
        // The span count is uiRemoteConfig.totalSpan, the same value the adapter receives as
        // getTotalSpan; GridLayoutManager expects every reported span size to be at most this
        // count.
        val lm = WrapContentGridLayoutManager(context, uiRemoteConfig.totalSpan)
        lm.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // Called by the layout manager for each position; it forwards to the adapter captured
            // above and passes context.resources, so resource-based strategies read their values
            // at lookup time.
            override fun getSpanSize(position: Int): Int = adapter.getSpanSize(
                resources = context.resources,
                itemPosition = position
            )
        })
        view.adapter = adapter
        view.layoutManager = lm
        return adapter
    }

    /**
     * Mirrors bindHomeTabItemAdapter step for step, except that SearchAdapter is built without
     * testRadioTitles.
     */
    @JvmStatic
    @Suppress("NAME_SHADOWING")
    fun bindSearchAdapter(
        context: Context,
        view: RecyclerView,
    ): SearchAdapter {
        val uiRemoteConfig: CountryRadiosUIRemoteConfig = CountryRadiosApplication.instance.uiRemoteConfig
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val placeholder: Drawable = AppCompatResources.getDrawable(context, R.drawable.mytuner_vec_placeholder_stations)!!

        // Four items per row on medium smartphones: ads fill the whole row, items take one cell each
        fun createAdapter(): SearchAdapter {
            // The same config condition picks spans 4 and 1, or the resource-backed defaults,
            // exactly as for the home tab.
            val adapter = SearchAdapter(
                inflater, placeholder,
                getTotalSpan = uiRemoteConfig.totalSpan,
                getAdsVectorSpanSize =
                if (uiRemoteConfig.isMediumSmartphone && uiRemoteConfig.useFourItems) GetContentAdsSpanSize { _, _ -> 4 }
                else GetContentAdsSpanSize.DefaultGetAdsSpan,
                getContentVectorSpanSize =
                if (uiRemoteConfig.isMediumSmartphone && uiRemoteConfig.useFourItems) GetContentAdsSpanSize { _, _ -> 1 }
                else GetContentAdsSpanSize.DefaultGetContentSpan,
                getAdapterAdInterval =
                if (uiRemoteConfig.isMediumSmartphone && uiRemoteConfig.useFourItems) GetAdapterAdInterval { resources -> GetAdapterAdInterval.Default(resources) }
                else GetAdapterAdInterval.Default,
            )
            return adapter
        }
        val adapter = createAdapter()
        val lm = WrapContentGridLayoutManager(context, uiRemoteConfig.totalSpan)
        lm.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = adapter.getSpanSize(
                resources = context.resources,
                itemPosition = position
            )
        })
        view.adapter = adapter
        view.layoutManager = lm
        return adapter
    }
}
