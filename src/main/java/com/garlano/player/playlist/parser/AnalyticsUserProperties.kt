package com.garlano.player.playlist.parser

import com.garlano.coreprovider.analytics.AnalyticsInitializer

object AnalyticsUserProperties {

    /**
     * Sets the user property on every sink (AnalyticsInitializer); a null value clears it.
     */
    @JvmStatic
    fun set(name: String, value: String?, sinks: List<*>) {
        for (sink in sinks) {
            (sink as AnalyticsInitializer).firebaseAnalytics.setUserProperty(name, value)
        }
    }
}
