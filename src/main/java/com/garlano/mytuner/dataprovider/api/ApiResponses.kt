package com.garlano.mytuner.dataprovider.api

import com.google.gson.annotations.SerializedName

/**
 * Every answer of the station service carries error_code (0 when it succeeded) and, on failure,
 * error_message. A missing error_code reads as -1, an error.
 */
open class BaseResponse {

    @SerializedName("error_code")
    var errorCode: Int = -1

    @SerializedName("error_message")
    var errorMessage: String? = null
}

/** A podcast of a country's top list: the same fields as Podcast3. */
typealias TopRadio = Podcast3

/** A podcast among search results, numbered among the podcasts only. */
typealias PodcastTable = Podcast3

class TopsResponse : BaseResponse() {

    @SerializedName("tops")
    var tops: List<TopRadio>? = null
}

class PodcastEpisodesResponse : BaseResponse() {

    @SerializedName("episodes")
    var episodes: List<ChartEntry>? = null
}

class HomeTabsResponse : BaseResponse() {

    @SerializedName("tabs")
    var tabs: List<HomeTab> = emptyList()
}

class RegisterDeviceResponse : BaseResponse() {

    @SerializedName("device_token")
    var deviceToken: String? = null
}

class SearchResponse : BaseResponse() {

    @SerializedName("search_uuid")
    var searchUuid: String? = null

    @SerializedName("results")
    var searchResults: List<SearchResult>? = null
}

/**
 * One search hit. type is "radio" or "podcast"; the names and artwork are filled for podcasts.
 */
class SearchResult {

    @SerializedName("type")
    var type: String? = null

    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("name")
    var name: String = ""

    @SerializedName("artist_name")
    var artistName: String = ""

    @SerializedName("artwork_url")
    var artworkUrl: String = ""
}

/**
 * A podcast's details as the entity cache keeps them.
 */
class Podcast2 {

    @SerializedName("podcast_id")
    var podcastId: Long = 0L

    @SerializedName("name")
    var name: String = ""

    @SerializedName("description")
    var description: String? = null

    @SerializedName("artist_name")
    var artistName: String = ""

    @SerializedName("artwork_url")
    var artworkUrl: String = ""
}

/**
 * Where the service places the caller: coordinates and the region codes radios are matched on.
 */
class IpGeolocation : BaseResponse() {

    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("geolocation_codes")
    var geolocationCodes: List<String> = emptyList()
}

/**
 * What searchRadiosAndPodcasts hands back: radio ids in the server's order and the podcasts.
 */
class GlobalSearchResult(
    val searchUuid: String?,
    val stations: List<Long>,
    val podcasts: List<PodcastTable>
)

/** The kind of search result that was clicked. */
enum class SearchType {
    RADIO,
    PODCAST
}

typealias FeedbackType = SearchType
