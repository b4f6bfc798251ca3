package com.garlano.mytuner.dataprovider.api

import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The station service's now-playing metadata of a radio (under the API base URL, like the
 * service's other endpoints).
 */
object MetadataApi {

    private val client = OkHttpClient.Builder()
        .addNetworkInterceptor(AuthHeaderInterceptor())
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * The track now on radio [radioId] for the app [country], asked with the device's [apiKey] at
     * [timestamp] (seconds), the service's key added as on its other calls; throws when the call fails.
     */
    @JvmStatic
    fun fetchRadioMetadata(country: String?, apiKey: String, radioId: Long, timestamp: Long): RadioMetadata {
        val request = Request.Builder()
            .url(ApiConfig.apiBaseUrl + "v2/radios/" + radioId + "/metadata?app_codename=" + (country ?: "") + "&time=" + timestamp)
            .header("Authorization", apiKey)
            .build()
        val body = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Metadata request failed: " + response.code)
            response.body!!.string()
        }
        val json = JsonParser.parseString(body).asJsonObject
        fun text(name: String) = json.get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""
        return RadioMetadata(
            text("artist_name"),
            text("track_name"),
            text("artwork_url_large"),
            text("metadata"),
            json.get("itunes_song_id")?.takeIf { !it.isJsonNull }?.asLong ?: 0L,
            text("preview_url"),
            json.get("no_metadata_available")?.takeIf { !it.isJsonNull }?.asBoolean ?: false,
        )
    }
}
