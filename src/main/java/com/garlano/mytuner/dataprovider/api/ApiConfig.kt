package com.garlano.mytuner.dataprovider.api

import android.content.Context

/**
 * Where the station service lives and which key the app presents to it.
 *
 * The base URLs are read from system properties, so a run or a test can point the three hosts at a
 * server on this machine (for example -Dstation_service.api_url=http://127.0.0.1:8080/api/); without
 * them the real hosts are used. Each URL must end in "/".
 */
object ApiConfig {

    const val DEFAULT_API_URL = "https://api.station-service.example/api/"
    const val DEFAULT_STATS_URL = "https://stats.station-service.example/api/"
    const val DEFAULT_SEARCH_URL = "https://search.station-service.example/api/"

    /**
     * Null until setApiKey runs; requests sent before that carry no key and are refused.
     */
    @Volatile
    var apiKey: String? = null
        private set

    val apiBaseUrl: String
        get() = System.getProperty("station_service.api_url") ?: DEFAULT_API_URL

    val statsBaseUrl: String
        get() = System.getProperty("station_service.stats_url") ?: DEFAULT_STATS_URL

    val searchBaseUrl: String
        get() = System.getProperty("station_service.search_url") ?: DEFAULT_SEARCH_URL

    /**
     * Kept for the whole process; AuthHeaderInterceptor reads it on every request, so a key set
     * after RadioApi.initialize still applies.
     */
    @JvmStatic
    fun setApiKey(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }
}
