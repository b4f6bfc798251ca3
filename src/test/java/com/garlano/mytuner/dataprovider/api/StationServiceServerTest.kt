/*
 * Talks to the station server through the app's own Retrofit interfaces, covering search ranking,
 * tops reordered by uploaded statistics, home tabs, the timestamped catalogue sync and refusals.
 * setUp must start the server before building any service, because each Retrofit reads its base
 * URL from ApiConfig when it is built. The key stays in ApiConfig rather than in the client, so a
 * test can change it after setUp and the next request carries the new one.
 */
package com.garlano.mytuner.dataprovider.api

import android.content.ContextWrapper
import com.garlano.mytuner.dataprovider.api.APIBody.HomeBody
import com.garlano.mytuner.dataprovider.api.APIBody.SearchBody
import com.garlano.stationservice.StationServiceServer
import com.google.gson.JsonParser
import com.tordato.countryradios.startStationService
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.guava.GuavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Runs the station-service stand-in in-process on a free port, points ApiConfig's base URLs at it
 * and talks to it through the app's Retrofit services and key interceptor (no Robolectric).
 */
class StationServiceServerTest {

    private lateinit var server: StationServiceServer
    private lateinit var client: OkHttpClient
    private lateinit var api: ApiService
    private lateinit var stats: StatisticsApiService
    private lateinit var search: SearchApiService

    @Before
    fun setUp() {
        server = startStationService()
        // The key is set through a ContextWrapper with no base context; the interceptor below
        // picks up whatever key ApiConfig holds when a request is sent, which
        // badKeyAndUnknownIdsAreRefused relies on.
        ApiConfig.setApiKey(ContextWrapper(null), KEY)
        // As a network interceptor it also covers the plain OkHttp calls made by sync and by the
        // refused-request check, not only the Retrofit ones.
        client = OkHttpClient.Builder().addNetworkInterceptor(AuthHeaderInterceptor()).build()
        // One Retrofit per base URL, all sharing the client; the Guava adapter turns each call
        // into a future, hence get() and the ExecutionException unwrapped in httpCode.
        fun retrofit(url: String) = Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addCallAdapterFactory(GuavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        api = retrofit(ApiConfig.apiBaseUrl).create(ApiService::class.java)
        stats = retrofit(ApiConfig.statsBaseUrl).create(StatisticsApiService::class.java)
        search = retrofit(ApiConfig.searchBaseUrl).create(SearchApiService::class.java)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("station_service.api_url")
        System.clearProperty("station_service.stats_url")
        System.clearProperty("station_service.search_url")
    }

    @Test
    fun searchFiltersByTheTextAndTheCountryComesFirst() {
        // The timeout fails a stalled request instead of hanging the test; results are compared as
        // type:id, radio 1004 before podcast 502.
        val nordlys = search.search(SearchBody("app", "nordlys", "NO", "nb", "", "")).get(5, TimeUnit.SECONDS)
        assertEquals(0, nordlys.errorCode)
        assertEquals(listOf("radio:1004", "podcast:502"), nordlys.searchResults!!.map { "${it.type}:${it.id}" })
        assertEquals("Nordlysnytt", nordlys.searchResults!![1].name)

        // "bergen" is no station's name: the radio is found through its city.
        val bergen = search.search(SearchBody("app", "Bergen", "NO", "nb", "", "")).get(5, TimeUnit.SECONDS)
        assertEquals(listOf(1002L), bergen.searchResults!!.map { it.id })

        // Pop radios of both countries match; the requested country's come first.
        val pop = search.search(SearchBody("app", "pop", "SE", "sv", "", "")).get(5, TimeUnit.SECONDS)
        // Asked from SE, the Swedish radio 1101 comes before the Norwegian 1001 and 1003 that
        // match the same text.
        assertEquals(listOf(1101L, 1001L, 1003L), pop.searchResults!!.map { it.id })

        // No match gives an empty list, not null.
        assertEquals(emptyList<SearchResult>(), search.search(SearchBody("app", "zzz", "NO", "nb", "", "")).get().searchResults)
    }

    @Test
    fun topsFollowTheCountryAndTheUploadedStatistics() {
        // Before any statistics, the NO tops come in id order and SE has only 601.
        assertEquals(listOf(501L, 502L, 503L), api.getTops("NO").get().tops!!.map { it.podcastId })
        assertEquals(listOf(601L), api.getTops("SE").get().tops!!.map { it.podcastId })

        // Two entries with the same radio_id count as two plays, so getRadioPlays(1004) reads 2.
        val plays = arrayListOf(hashMapOf<String, Any>("radio_id" to 1004L), hashMapOf<String, Any>("radio_id" to 1004L))
        val podcasts = arrayListOf(hashMapOf<String, Any>("podcast_id" to 503L, "episode_id" to 50301L))
        // Only the plays and podcast-play lists are filled; the other slots stay null.
        val answer = stats.postStatistics(SyncStatsBody("app", "1.0", "token", plays, null, null, podcasts, null)).get()
        assertEquals(0, answer.errorCode)
        assertEquals(1, server.statisticsUploadCount)
        assertEquals(2L, server.getRadioPlays(1004))

        val tops = api.getTops("NO").get().tops!!
        // The single recorded episode play lifts 503 above 501 and 502; positions count from 0.
        assertEquals(listOf(503L, 501L, 502L), tops.map { it.podcastId })
        assertEquals(listOf(0, 1, 2), tops.map { it.position })

        // The caller (127.0.0.1) is placed in Oslo: Oslo's radio leads, then the most played.
        val tabs = api.getHomeTabs(HomeBody("app", "NO", "nb_NO", "", "token", "AUTO")).get().tabs
        // first throws when no tab of that type came back, so a missing tab fails the test here.
        val top = tabs.first { it.type == "REGIONAL_APP_COUNTRY_TOP" }
        assertEquals("Topp", top.name)
        assertEquals(listOf(1001L, 1004L, 1002L, 1003L), top.items.filter { it.type == "radio" }.map { it.radioId })
    }

    @Test
    fun syncAnswersWhatChangedSinceTheTimestamp() {
        // From a timestamp before the server's 1710000000, only the radios changed since then come
        // back, with is_full false; the returned timestamp is the one a next request would send.
        val changed = sync("timestamp=1704000000&app_codename=app&app_version=1.0&locale=nb&full=0")
        assertEquals(1710000000L, changed.get("timestamp").asLong)
        assertEquals(false, changed.get("is_full").asBoolean)
        assertEquals(listOf(1003L, 1004L, 1005L, 1006L), changed.getAsJsonArray("radios").map { it.asJsonObject.get("id").asLong })
        assertEquals(listOf("Jazz"), changed.getAsJsonArray("genres").map { it.asJsonObject.get("name").asString })
        val stream = changed.getAsJsonArray("radios")[0].asJsonObject.getAsJsonArray("streams")[0].asJsonObject
        assertEquals("http://127.0.0.1:${server.port}/streams/1003.mp3", stream.get("stream_url").asString)

        // Asking from the server's own timestamp gives an empty radios array; this query also
        // leaves out app_version.
        val nothing = sync("timestamp=1710000000&app_codename=app&locale=nb&full=0")
        assertEquals(0, nothing.getAsJsonArray("radios").size())

        // With full=1 all 7 radios come back whatever the timestamp, and is_full is true.
        val full = sync("timestamp=1710000000&app_codename=app&locale=en&full=1")
        assertEquals(true, full.get("is_full").asBoolean)
        assertEquals(7, full.getAsJsonArray("radios").size())
        assertEquals("Norway", full.getAsJsonArray("countries")[0].asJsonObject.get("name").asString)

        // The stream URL from the first answer is fetched with the same client; only the content
        // type and the first body byte are checked.
        val stream1003 = client.newCall(Request.Builder().url(stream.get("stream_url").asString).build()).execute()
        stream1003.use {
            assertEquals("audio/mpeg", it.header("Content-Type"))
            assertEquals(0xFF, it.body!!.byteStream().read())
        }
    }

    @Test
    fun badKeyAndUnknownIdsAreRefused() {
        // Unknown podcast and country ids are answered 404 while the key is still the right one.
        assertEquals(404, httpCode { api.getPodcastEpisodes(999).get() })
        assertEquals(404, httpCode { api.getTops("XX").get() })
        val episodes = api.getPodcastEpisodes(503).get().episodes!!
        assertEquals(listOf("Ekstranummer", "Andre sett", "Første sett"), episodes.map { it.title })

        // After the change, each service answers 401, and the plain call shows that the JSON body
        // repeats the status in error_code.
        ApiConfig.setApiKey(ContextWrapper(null), "not-the-key")
        assertEquals(401, httpCode { search.search(SearchBody("app", "pop", "NO", "nb", "", "")).get() })
        assertEquals(401, httpCode { api.getTops("NO").get() })
        val refused = client.newCall(Request.Builder().url(ApiConfig.apiBaseUrl + "v2/ituner/radios?timestamp=1").build()).execute()
        refused.use {
            assertEquals(401, it.code)
            assertEquals(401, JsonParser.parseString(it.body!!.string()).asJsonObject.get("error_code").asInt)
        }
    }

    /**
     * Asserts HTTP 200 and error_code 0 before returning the parsed object; use closes the
     * response even when an assertion throws.
     */
    private fun sync(query: String) =
        client.newCall(Request.Builder().url(ApiConfig.apiBaseUrl + "v2/ituner/radios?" + query).build()).execute().use {
            assertEquals(200, it.code)
            JsonParser.parseString(it.body!!.string()).asJsonObject.also { json -> assertEquals(0, json.get("error_code").asInt) }
        }

    /**
     * The refusal arrives as an HttpException wrapped in ExecutionException; any other cause fails
     * the assertion, and a call that returns normally ends in fail.
     */
    private fun httpCode(call: () -> Any?): Int {
        try {
            call()
        } catch (e: ExecutionException) {
            val cause = e.cause
            assertTrue("$cause", cause is HttpException)
            return (cause as HttpException).code()
        }
        fail("the call was not refused")
        return 0
    }

    /**
     * The key setUp stores; any other value, as in badKeyAndUnknownIdsAreRefused, is answered 401.
     */
    private companion object {
        const val KEY = "stand-in-station-service-key"
    }
}
