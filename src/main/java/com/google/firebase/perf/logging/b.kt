/*
 * Bundles many small callback implementations with a Volley-style HTTP stack, remote-config
 * parsing and lazily built shared instances. The constructor's integer only changes behaviour in
 * G(); most interface overrides are no-ops or return fixed values. For HTTP, C() merges headers
 * and opens a Firebase Performance instrumented connection. It then calls L() to set the method
 * and write any body through z(), and A() turns the response header map into header entries. H()
 * reads a remote-config JSON string into a schedule delay and four suggestion lists, running each
 * field parser through K() so one failure only resets that field. E() and J() build error-code
 * tables, and F() and D() cache static instances on first use.
 */
package com.google.firebase.perf.logging

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Configuration
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.net.wifi.WifiManager
import android.webkit.WebViewClient

import androidx.datastore.core.CorruptionException
import androidx.media3.exoplayer.source.l
import androidx.media3.exoplayer.upstream.v
import androidx.media3.exoplayer.video.w
import androidx.media3.extractor.F
import androidx.media3.extractor.ogg.f
import androidx.media3.extractor.text.j
import androidx.sqlite.db.e

import com.android.volley.AuthFailureError
import com.android.volley.d
import com.android.volley.k
import com.garlano.coreprovider.ads.listeners.InterstitialEvents
import com.garlano.ituner.usecases.playables.suggestions.FavoriteSuggestion
import com.garlano.ituner.usecases.playables.suggestions.IdSuggestion
import com.garlano.ituner.usecases.playables.suggestions.PositionJsonParser
import com.garlano.ituner.usecases.playables.suggestions.RecentSuggestion
import com.garlano.ituner.usecases.playables.suggestions.RecommendedSuggestion
import com.garlano.ituner.usecases.playables.suggestions.SuggestionsRemoteData
import com.garlano.ituner.usecases.playables.suggestions.TopSuggestion
import com.bumptech.glide.load.resource.bitmap.x
import com.bumptech.glide.manager.h
import com.bumptech.glide.util.pool.c
import com.criteo.publisher.adview.i
import com.google.android.exoplayer2.extractor.r
import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.AbstractList

import kotlin.jvm.internal.Ref

import org.json.JSONObject

open class b(@JvmField val b_3: Int) : androidx.datastore.core.a_2, v, l, w, f, j, androidx.profileinstaller.a_2, e,
    InterstitialEvents, com.bumptech.glide.util.pool.a_2, x, h, c, i, com.facebook.h,
    com.google.android.exoplayer2.extractor.ogg.e {

    /**
     * The flag is ignored; this constructor always produces selector 23.
     */
    constructor(flag: Boolean) : this(23)

    /**
     * Always produces selector 28, which G() treats like every value other than 17.
     */
    constructor(context: Context) : this(28) {
        val wifiManager = context.applicationContext.getSystemService("wifi") as WifiManager?
    }

    override fun a() {}
    override fun b(value: Int, serializable: Serializable?) {}
    override fun c(format: androidx.media3.common.o?): Boolean = false
    override fun f() {}
    /**
     * Returns the constant -1 for any input without reading from it.
     */
    override fun g(input: androidx.media3.extractor.n?): Long = -1L
    override fun getCurrentState(): Int = 1
    override fun h(format: androidx.media3.common.o?): Int = 1
    override fun i(configuration: Configuration) {}
    override fun j() {}
    /**
     * Empties the list it is given in place; a value that is not a MutableList throws
     * ClassCastException.
     */
    override fun l(value: Any?) {
        (value as MutableList<*>).clear()
    }
    /**
     * Rejects every format by throwing, so callers must not reach this factory with a format they
     * expect to parse.
     */
    override fun n(format: androidx.media3.common.o?): androidx.media3.extractor.text.l =
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    /**
     * Rethrows the corruption instead of supplying replacement data, so the failure reaches the
     * caller.
     */
    override fun o(exception: CorruptionException): Any = throw exception
    override fun p(input: com.google.android.exoplayer2.extractor.g?): Long = -1L
    override fun r() {}
    override fun s() {}
    override fun startSeek(position: Long) {}
    override fun t(client: WebViewClient) {}
    override fun v() {}
    override fun w() {}

    fun B(list: ArrayList<*>, list1: AbstractList<*>): androidx.media3.exoplayer.source.k =
        androidx.media3.exoplayer.source.k(list, list1)

    @Throws(AuthFailureError::class, IOException::class)
    fun C(request: k, map: Map<String, String>): com.android.volley.toolbox.a_2 {
        val url = request.getUrl()
        val headers = HashMap<String, String>()
        headers.putAll(map)
        // The request's own headers are added last and override the extra map on equal keys. For
        // example, Accept "a" from the map and Accept "b" from the request sends "b".
        headers.putAll(request.getHeaders())
        val parsedUrl = URL(url)
        val connection = FirebasePerfUrlConnection.instrument(parsedUrl.openConnection()) as HttpURLConnection
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects())
        val timeoutMs = request.getTimeoutMs()
        // One timeout value serves as both the connect limit and the read limit.
        connection.setConnectTimeout(timeoutMs)
        connection.setReadTimeout(timeoutMs)
        var keepOpen = false
        connection.setUseCaches(false)
        connection.setDoInput(true)
        "https" == parsedUrl.protocol

        try {
            for (s in headers.keys) {
                connection.setRequestProperty(s, headers[s])
            }
            // The method and body must be written before getResponseCode(), which sends the
            // request and reads the status.
            L(connection, request)
            val responseCode = connection.getResponseCode()
            if (responseCode == -1) {
                throw IOException("Could not retrieve response code from HttpUrlConnection.")
            }
            // Method 4 is HEAD in L(). A body stream is returned only when the request is not HEAD
            // and the status is 200 or higher but not 204 or 304. For example, GET 200 gets a
            // stream, while HEAD 200, GET 204 and GET 101 get none.
            if (request.getMethod() != 4 && (100 > responseCode || responseCode >= 200) && responseCode != 204 && responseCode != 304) {
                // The body stream still needs the connection, so it is left open here
                keepOpen = true
                return com.android.volley.toolbox.a_2(
                    responseCode,
                    A(connection.getHeaderFields()),
                    connection.getContentLength(),
                    com.android.volley.toolbox.e(connection, 0)
                )
            }
            // Responses without a body report length -1 and a null stream.
            return com.android.volley.toolbox.a_2(responseCode, A(connection.getHeaderFields()), -1, null)
        } finally {
            // When a body stream was returned, the connection stays open for whoever reads that
            // stream; every other path, including an exception, disconnects here.
            if (!keepOpen) {
                connection.disconnect()
            }
        }
    }

    private fun M(value: Long) {}

    private fun N(value: Long) {}

    companion object {
        @JvmField
        var c_3: b? = null

        @JvmStatic
        fun K(action: () -> Any?) {
            try {
                action.invoke()
            } catch (t: Throwable) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(t)
            }
        }

        @JvmStatic
        fun H(): SuggestionsRemoteData {
            val remoteConfig = com.google.firebase.remoteconfig.b.e()
            // The remote value is read under the key NOTIF_WIDGET_ITEMS.
            val flag = remoteConfig.h_2.d("NOTIF_WIDGET_ITEMS")
            var field = "{\n" +
                "    \"schedule_delay\": -1,\n" +
                "    \"pos_1\": \"recent\",\n" +
                "    \"pos_2\": \"recent\",\n" +
                "    \"pos_3\": \"recent\",\n" +
                "    \"pos_4\": \"recent\"\n" +
                "}"
            val source = flag.b
            // The remote string replaces the default JSON only when the value's source code is 1
            // or 2. If reading it as a string throws, the default is kept.
            if (source == 1 || source == 2) {
                field = runCatching { flag.d() }.getOrDefault(field)
            }
            // These holders start as delay -1 and a single TopSuggestion per position. They are
            // the values returned whenever a field parser fails, which differs from the "recent"
            // entries written in the default JSON.
            val scheduleDelay = Ref.IntRef()
            scheduleDelay.element = -1
            val top = TopSuggestion
            val pos1 = Ref.ObjectRef<List<*>>()
            pos1.element = listOf(top)
            val pos2 = Ref.ObjectRef<List<*>>()
            pos2.element = listOf(top)
            val pos3 = Ref.ObjectRef<List<*>>()
            pos3.element = listOf(top)
            val pos4 = Ref.ObjectRef<List<*>>()
            pos4.element = listOf(top)
            return try {
                val jSONObject = JSONObject(field)
                // Each parser fills its own holder, and the position parsers take indexes 0 to 3.
                // K() isolates them, so a bad pos_2 leaves only pos2 at its default.
                K(androidx.datastore.preferences.b(7, scheduleDelay, jSONObject))
                K(PositionJsonParser(pos1, jSONObject, 0))
                K(PositionJsonParser(pos2, jSONObject, 1))
                K(PositionJsonParser(pos3, jSONObject, 2))
                K(PositionJsonParser(pos4, jSONObject, 3))
                SuggestionsRemoteData(scheduleDelay.element, listOf(pos1.element, pos2.element, pos3.element, pos4.element))
            } catch (t: Throwable) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(t)
                SuggestionsRemoteData(scheduleDelay.element, listOf(pos1.element, pos2.element, pos3.element, pos4.element))
            }
        }

        @JvmStatic
        fun y(s: String): List<*> {
            // Each comma-separated entry is trimmed and lowercased before matching. For example, "
            // Recent, 42 ,foo" yields RecentSuggestion, IdSuggestion(42) and TopSuggestion. An
            // empty string splits into one empty entry and yields a single TopSuggestion.
            val parts = s.split(",")
            val top = TopSuggestion
            if (parts.isEmpty()) {
                return listOf(top)
            }
            val arrayList = ArrayList<Any>(parts.size)
            for (item in parts) {
                val lowerCase = item.trim().lowercase()
                val suggestionType: Any = when (lowerCase) {
                    "recent" -> RecentSuggestion
                    "top" -> top
                    "favorite" -> FavoriteSuggestion
                    "recommended" -> RecommendedSuggestion
                    else -> {
                        // Any other entry is read as a numeric id
                        val longOrNull = lowerCase.toLongOrNull()
                        if (longOrNull != null) {
                            IdSuggestion(longOrNull)
                        } else {
                            top
                        }
                    }
                }
                arrayList.add(suggestionType)
            }
            return arrayList
        }

        @JvmStatic
        fun E(): com.facebook.internal.f {
            // Both tables map each code to a null subcode set; they are passed to the constructor
            // with the other arguments null.
            val recoveryMessagesToBeDeleted = hashMapOf<Int, Set<Int>?>(
                2 to null, 4 to null, 9 to null, 17 to null, 341 to null
            )
            val recoveryMessagesToBeRetried = hashMapOf<Int, Set<Int>?>(
                102 to null, 190 to null, 412 to null
            )
            return com.facebook.internal.f(null, recoveryMessagesToBeDeleted, recoveryMessagesToBeRetried, null, null, null)
        }

        /** Maps each error code to its subcodes; null when there are no items. */
        @JvmStatic
        fun J(json: JSONObject): HashMap<Int, HashSet<Int>?>? {
            val array = json.optJSONArray("items")
            // Returns null both when "items" is missing and when it is empty, never an empty map.
            if (array == null || array.length() == 0) return null
            val errorSubcodes = HashMap<Int, HashSet<Int>?>()
            val length = array.length()
            if (length > 0) {
                var index = 0
                do {
                    val next = index + 1
                    val optJSONObject = array.optJSONObject(index)
                    // Entries that are not objects, and objects whose "code" is absent or 0
                    // (optInt gives 0), are skipped. For example,
                    // [{"code":190,"subcodes":[460,0]},{"code":0}] yields {190=[460]}.
                    if (optJSONObject != null) {
                        val code = optJSONObject.optInt("code")
                        if (code != 0) {
                            val subcodes = optJSONObject.optJSONArray("subcodes")
                            var subcodeSet: HashSet<Int>? = null
                            // A missing or empty "subcodes" array stores null for the code. Zero
                            // subcodes are dropped.
                            if (subcodes != null && subcodes.length() > 0) {
                                subcodeSet = HashSet()
                                val subcodeCount = subcodes.length()
                                if (subcodeCount > 0) {
                                    var subIndex = 0
                                    do {
                                        val subNext = subIndex + 1
                                        val optInt = subcodes.optInt(subIndex)
                                        if (optInt != 0) {
                                            subcodeSet.add(optInt)
                                        }
                                        subIndex = subNext
                                    } while (subNext < subcodeCount)
                                }
                            }
                            // A code that appears twice keeps only the later entry's subcodes.
                            errorSubcodes.put(code, subcodeSet)
                        }
                    }
                    index = next
                } while (next < length)
            }
            return errorSubcodes
        }

        @JvmStatic
        @Throws(AuthFailureError::class, IOException::class)
        fun L(connection: HttpURLConnection, request: k) {
            // Integer method codes map to HTTP verbs. Only POST, PUT and PATCH write a body, and
            // only when getBody() is non-null.
            when (request.getMethod()) {
                0 -> connection.setRequestMethod("GET")
                1 -> {
                    connection.setRequestMethod("POST")
                    val body = request.getBody()
                    if (body != null) {
                        z(connection, request, body)
                    }
                }
                2 -> {
                    connection.setRequestMethod("PUT")
                    val body = request.getBody()
                    if (body != null) {
                        z(connection, request, body)
                    }
                }
                3 -> connection.setRequestMethod("DELETE")
                4 -> connection.setRequestMethod("HEAD")
                5 -> connection.setRequestMethod("OPTIONS")
                6 -> connection.setRequestMethod("TRACE")
                7 -> {
                    connection.setRequestMethod("PATCH")
                    val body = request.getBody()
                    if (body != null) {
                        z(connection, request, body)
                    }
                }
                -1 -> {
                    // For -1, the method is set to POST only when a legacy post body exists.
                    // Otherwise the connection keeps HttpURLConnection's default of GET.
                    val postBody = request.getPostBody()
                    if (postBody != null) {
                        connection.setRequestMethod("POST")
                        z(connection, request, postBody)
                    }
                }
                else -> throw IllegalStateException("Unknown method type.")
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun z(connection: HttpURLConnection, request: k, body: ByteArray) {
            // Output must be enabled before getOutputStream() is used.
            connection.setDoOutput(true)
            // A Content-Type already set from the merged headers in C() wins over the request's
            // body content type.
            if (!connection.getRequestProperties().containsKey("Content-Type")) {
                connection.setRequestProperty("Content-Type", request.getBodyContentType())
            }
            val os: OutputStream = DataOutputStream(connection.getOutputStream())
            os.write(body)
            os.close()
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun A(map: Map<*, *>): ArrayList<d> {
            val result = ArrayList<d>(map.size)
            for (entry in map.entries) {
                // HttpURLConnection lists the status line under a null key, which is skipped here.
                if (entry.key == null) continue
                // A header with several values becomes one entry per value. For example,
                // Set-Cookie with ["a","b"] adds two entries.
                for (value in entry.value as List<String>) {
                    result.add(d(entry.key as String, value))
                }
            }
            return result
        }
    }

    override fun create(configuration: androidx.sqlite.db.d): androidx.sqlite.db.f {
        val d1 = configuration.d
        val e1 = configuration.e
        val a = configuration.a
        val b = configuration.b
        val c = configuration.c
        return androidx.sqlite.db.framework.i(a, b, c, d1, e1)
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, stream: InputStream): Any? {
        val bufferedReader = BufferedReader(InputStreamReader(stream))
        // Only the first line of the stream is used. An empty stream gives a null line.
        val line = bufferedReader.readLine()
        return androidx.media3.common.util.A.R(line)
    }

    override fun u(retriever: MediaMetadataRetriever, o1: Any?) {
        val afd = o1 as AssetFileDescriptor
        // Passing the start offset and length limits reading to the asset's region of the
        // underlying file, not the whole file.
        retriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    override fun k(): String {
        return "ig_refresh_token"
    }

    override fun x(): String {
        return "refresh_access_token"
    }

    override fun createSeekMap_2(): F {
        return androidx.media3.extractor.v(-9223372036854775807L)
    }

    override fun createSeekMap(): r {
        return com.google.android.exoplayer2.extractor.n(-9223372036854775807L)
    }

    /**
     * Synchronized on this instance while the cache is a static field. The first call builds the
     * shared object from the SDK's context through a local broadcast manager, and later calls
     * return it unchanged.
     */
    @Synchronized
    fun F(): com.facebook.n {
        if (com.facebook.n.g == null) {
            val context = com.facebook.r.a()
            val broadcastManager = androidx.localbroadcastmanager.content.c.a(context)
            com.facebook.n.g = com.facebook.n(broadcastManager, com.criteo.publisher.advancednative.i(2))
        }
        return com.facebook.n.g
    }

    @Synchronized
    fun D(): com.facebook.internal.f {
        // Built once from E() and then reused on every call.
        if (com.facebook.internal.f.h == null) {
            com.facebook.internal.f.h = E()
        }
        return com.facebook.internal.f.h as com.facebook.internal.f
    }

    override fun G(): Any {
        // Selector 17 gets a fresh com.bumptech.glide.load.engine.y. Every other selector,
        // including 23 and 28 from the secondary constructors, gets an instance built around a new
        // SHA-256 digest.
        return when (b_3) {
            17 -> com.bumptech.glide.load.engine.y()
            else -> {
                try {
                    val digest = MessageDigest.getInstance("SHA-256")
                    com.bumptech.glide.load.engine.cache.g(digest)
                } catch (e: NoSuchAlgorithmException) {
                    // Java platforms are required to provide SHA-256, so this path is not
                    // expected; it is wrapped as an unchecked exception.
                    throw RuntimeException(e)
                }
            }
        }
    }

    fun I(sequence: CharSequence): Boolean {
        // True only when the sequence is an instance of androidx.core.text.f.
        return sequence is androidx.core.text.f
    }
}
