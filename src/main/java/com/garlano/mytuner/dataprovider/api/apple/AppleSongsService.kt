package com.garlano.mytuner.dataprovider.api.apple

import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The song catalogue's search (the iTunes Search API): the songs matching the keywords in a
 * country's store.
 */
interface AppleSongsService {

    @GET("search?media=music&entity=song&limit=1")
    fun search(@Query("term") keywords: String, @Query("country") countryCode: String): ListenableFuture<AppleSongsResponse?>
}

/** A search answer: its songs, best match first. */
class AppleSongsResponse(@SerializedName("results") val results: List<AppleSong>?)

/** One song of a search answer. */
class AppleSong(
    @SerializedName("trackId") val trackId: Long?,
    @SerializedName("trackName") val trackName: String?,
    @SerializedName("artistName") val artistName: String?,
    @SerializedName("artworkUrl100") val artworkUrl: String?,
    @SerializedName("primaryGenreName") val genre: String?,
)
