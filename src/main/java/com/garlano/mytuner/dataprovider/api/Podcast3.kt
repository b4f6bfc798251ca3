/*
 * Carries a podcast record parsed by Gson; reading a lateinit string whose key was missing or null
 * throws UninitializedPropertyAccessException.
 */
package com.garlano.mytuner.dataprovider.api

import com.google.gson.annotations.SerializedName

class Podcast3() {

    @SerializedName("podcast_id")
    var podcastId = 0L

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("artist_name")
    lateinit var artistName: String

    @SerializedName("artwork_url")
    lateinit var artworkUrl: String

    @SerializedName("position")
    var position : Int = 0
        get() = field

}
