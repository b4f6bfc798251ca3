/*
 * Holds one chart item as Gson maps it from JSON; setters are private, so values come only from
 * parsing, and absent keys leave 0 or null.
 */
package com.garlano.mytuner.dataprovider.api

import com.google.gson.annotations.SerializedName

class ChartEntry() {


    @SerializedName("id")
    var trackId = 0L
        private set


    @SerializedName("rank")
    private val rank = 0L


    @SerializedName("title")
    var title: String? = null
        private set


    @SerializedName("parsed_date")
    var parsedDate = 0L
        private set


    @SerializedName("media_url")
    var mediaUrl: String? = null
        private set


}
