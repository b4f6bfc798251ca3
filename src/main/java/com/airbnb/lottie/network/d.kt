package com.airbnb.lottie.network

import android.app.Application
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.radios.no.R

/**
 * Applies the listing type the user picked in a screen's header (true for the grid, false for the
 * list): saves it as the grid preference every list reads, then tells the open lists, which
 * listen for LIST_PRESENTATION_TYPE_CHANGED and redraw in the new layout.
 */
class d(private val application: Application, private val analytics: AnalyticsTracker) : (Boolean) -> Unit {

    fun k(useGrid: Boolean) {
        io.cyvonex.geolocation.data.db.a_2.D(application, R.string.pref_key_best_list_is_grid, useGrid)
        BroadcastHelper.sendBroadcast(application, "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED")
    }

    override fun invoke(useGrid: Boolean) = k(useGrid)
}
