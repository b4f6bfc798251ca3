package com.tordato.countryradios.screens.regions.detail

import com.google.gson.JsonElement
import com.google.gson.JsonObject

object JsonFieldReader {

    /**
     * The field's value, or null when the field is absent or JSON null.
     */
    @JvmStatic
    fun read(json: JsonObject, field: String): JsonElement? {
        val value = json.get(field)
        return if (value == null || value.isJsonNull) null else value
    }

    /**
     * A synchronized lazy value: initializer runs once, on first access.
     */
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> x(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> lazyValue(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    /**
     * Downloads the stream playlist at [url] and reads its entries by the playlist's type (m3u,
     * pls, asx, xspf, from the URL's extension); [kind] 0 is the stream selector's. An entry is
     * "playable" when its address is no playlist itself.
     */
    @JvmStatic
    fun parsePlaylist(kind: Int, url: String): com.garlano.player.playlist.StreamPlaylist {
        val client = okhttp3.OkHttpClient.Builder()
            .connectTimeout(8, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(8, java.util.concurrent.TimeUnit.SECONDS)
            .build()
        val text = client.newCall(okhttp3.Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("Playlist request failed: " + response.code)
            response.body!!.string()
        }
        val path = (android.net.Uri.parse(url).path ?: url).lowercase(java.util.Locale.US)
        val links: List<String> = when {
            path.endsWith(".pls") -> text.lines().map { it.trim() }
                .filter { it.lowercase(java.util.Locale.US).startsWith("file") && it.contains('=') }
                .map { it.substringAfter('=').trim() }
            path.endsWith(".asx") -> Regex("<ref\\s+href\\s*=\\s*\"([^\"]+)\"", RegexOption.IGNORE_CASE)
                .findAll(text).map { it.groupValues[1].trim() }.toList()
            path.endsWith(".xspf") -> Regex("<location>([^<]+)</location>", RegexOption.IGNORE_CASE)
                .findAll(text).map { it.groupValues[1].trim() }.toList()
            else -> text.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        }
        val playlistExtensions = listOf(".m3u", ".pls", ".asx", ".xspf")
        val entries = links.filter { it.isNotEmpty() }.map { link ->
            val linkPath = (android.net.Uri.parse(link).path ?: link).lowercase(java.util.Locale.US)
            val attributes = HashMap<String, Array<String?>>()
            attributes["uri"] = arrayOf(link)
            if (playlistExtensions.none { linkPath.endsWith(it) }) {
                attributes["playable"] = arrayOf("true")
            }
            com.garlano.player.playlist.PlaylistEntry(attributes)
        }
        return com.garlano.player.playlist.StreamPlaylist(entries)
    }
}
