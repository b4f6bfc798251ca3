/*
 * Wraps the remote catalogue, search and statistics endpoints behind one singleton and applies
 * catalogue updates to the local SQLite tables. initialize must run first: it builds one shared
 * OkHttp client (pinned hosts, disk cache, header interceptor) and three Retrofit services on top
 * of it, and every other method reads the lateinit fields it sets. Most request methods either
 * hand the Guava future back to the caller or block on it with a timeout, turning interruption,
 * failure or timeout into a null or empty result. syncDatabase fetches a change set with a raw
 * OkHttp call, parses all of it into row objects, then rewrites the tables inside one transaction.
 * sendStatistics gathers the local play, song, session and episode records, uploads them, and
 * deletes them once the server answers with error code 0.
 */
package com.garlano.mytuner.dataprovider.api

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import com.garlano.mytuner.dataprovider.api.APIBody.HomeBody
import com.garlano.mytuner.dataprovider.api.APIBody.RegisterDeviceBody
import com.garlano.mytuner.dataprovider.api.APIBody.RegisterPushTokenBody
import com.garlano.mytuner.dataprovider.api.APIBody.SearchBody
import com.garlano.mytuner.dataprovider.api.APIBody.SearchFeedbackBody
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.objects.EpisodePlayStat
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.RadioPlayStat
import com.garlano.mytuner.dataprovider.db.objects.SessionStat
import com.garlano.mytuner.dataprovider.db.objects.Settings
import com.garlano.mytuner.dataprovider.db.objects.SongPlayStat
import com.garlano.mytuner.dataprovider.helpers.openudid.OpenUdid
import com.google.common.cache.CacheBuilder
import com.google.common.cache.LoadingCache
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.k
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.database.DatabaseStatement
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.guava.GuavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Client for the radio API, using the [Retrofit] library.
 */
object RadioApi {

    /**
     * Set by initialize; methods that skip checkInitialized throw
     * UninitializedPropertyAccessException if they are called before it, instead of the
     * IllegalStateException from check.
     */
    private lateinit var apiService: ApiService
    private lateinit var statsService: StatisticsApiService
    private lateinit var searchService: SearchApiService
    private lateinit var httpClient: OkHttpClient
    /**
     * Held weakly so this singleton does not keep the context alive; get() can return null once
     * the context is collected, and registerDevice dereferences it with !!.
     */
    private lateinit var appContext: WeakReference<Context>
    /**
     * Keyed by id and filled by EntityCacheLoader on a miss; it holds at most 200 entries and each
     * expires one hour after it was loaded, so a lookup after that triggers a fresh load.
     */
    private val entityCache: LoadingCache<Long, Any?> = CacheBuilder.newBuilder()
        .maximumSize(200)
        .expireAfterWrite(1, TimeUnit.HOURS)
        .build(EntityCacheLoader())

    /**
     * Calling this again replaces the client and all three services; callers that already hold a
     * future from the old services keep using the old client.
     */
    fun initialize(context: Context) {
        // 10 MiB of disk space for the OkHttp response cache, stored under the app cache directory
        // in an "http" subfolder.
        val cacheSize = 10 * 1024 * 1024L
        appContext = WeakReference(context)
        // Pins one certificate hash per host; OkHttp fails the TLS connection to any of these
        // hosts when no certificate in the chain matches its pin, which reaches callers as a
        // request failure.
        val myCertificatePinner = CertificatePinner.Builder()
            .add("api.station-service.example", "sha256//vbFgDdFjrNm+76BzieSksFFj4zAiQ5onsm0PSNNuX8=")
            .add("stats.station-service.example", "sha256/pzc5eBCerZRrfWgqj7HwMYG5WICDnTMnYRzHgg35HTE=")
            .add("search.station-service.example", "sha256/eXSL5wjjcUAsMlohXlW3ZK5hdrt2/4Kgxb5p2gIvKbY=")
            .build()

        // A network interceptor runs only on requests that actually go to the network, so
        // responses served from the disk cache never pass through AuthHeaderInterceptor.
        httpClient = OkHttpClient.Builder()
            .addNetworkInterceptor(AuthHeaderInterceptor())
            .certificatePinner(myCertificatePinner)
            .cache(Cache(File(context.cacheDir, "http"), cacheSize))
            .build()

        // All three Retrofit instances share httpClient, so they also share its cache, pins,
        // interceptor and connection pool; they differ only in base URL.
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiConfig.apiBaseUrl)
            .client(httpClient)
            .addCallAdapterFactory(GuavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val statsRetrofit = Retrofit.Builder()
            .baseUrl(ApiConfig.statsBaseUrl)
            .client(httpClient)
            .addCallAdapterFactory(GuavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val searchRetrofit = Retrofit.Builder()
            .baseUrl(ApiConfig.searchBaseUrl)
            .client(httpClient)
            .addCallAdapterFactory(GuavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        apiService = retrofit.create(ApiService::class.java)
        statsService = statsRetrofit.create(StatisticsApiService::class.java)
        searchService = searchRetrofit.create(SearchApiService::class.java)
    }

    /**
     * Checks only apiService and httpClient; initialize assigns the other services in the same call.
     */
    private fun checkInitialized() {
        // Throws IllegalStateException with this message, which callers do not catch; several
        // public methods skip this check and reach the lateinit fields directly.
        check(isInitialized) { "initialize must be called first!" }
    }

    private val isInitialized: Boolean
        get() = isApiServiceInitialized() && isHttpClientInitialized()

    /**
     * Blocks the calling thread for up to TIMEOUT seconds. It returns null when the wait is
     * interrupted, the call fails or times out, or the response itself is null; a missing tops
     * field also gives null.
     */
    fun fetchRadiosByCountry(countryCode: String): List<TopRadio>? {
        try {
            return apiService.getTops(countryCode).get(TIMEOUT.toLong(), TimeUnit.SECONDS)?.tops
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Same blocking pattern as fetchRadiosByCountry: it waits at most TIMEOUT seconds and returns
     * null on interruption, failure, timeout or a null response.
     */
    fun fetchPodcastList(podcastId: Long): List<*>? {
        try {
            return apiService.getPodcastEpisodes(podcastId).get(TIMEOUT.toLong(), TimeUnit.SECONDS)?.episodes
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns the pending future without waiting, so request errors surface only when the caller
     * reads it.
     */
    fun fetchAppConfig(appCodename: String): ListenableFuture<*> = apiService.getGeolocation(appCodename)

    /**
     * Non-blocking; the fourth HomeBody field is always sent as an empty string from here.
     */
    fun fetchTopStations(
        appCodename: String, countryCode: String, locale: String, deviceToken: String,
        topStationType: String
    ): ListenableFuture<HomeTabsResponse> =
        apiService.getHomeTabs(
            HomeBody(
                appCodename,
                countryCode,
                locale,
                "",
                deviceToken,
                topStationType
            ))


    /**
     * The returned future is not awaited here; the only work that can block is taking a device id
     * from the OpenUdid queue, and an interrupt during that wait makes this return null.
     */
    fun registerDevice(appCodename: String, appVersion: String?): ListenableFuture<*>? {
        checkInitialized()
        try {
            val context = appContext.get()!!
            val udid = OpenUdid(context).idQueue.take()
            // Screen width and height in pixels come from the default display and go into the body
            // next to OS release, manufacturer plus model, and the locale's country code.
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            wm.defaultDisplay.getSize(size)
            val locale = context.resources.configuration.locale
            return apiService.registerDevice(
                RegisterDeviceBody(
                    udid,
                    "android",
                    Build.VERSION.RELEASE,
                    com.google.common.util.concurrent.c.b(locale),
                    Build.MANUFACTURER + " " + Build.MODEL,
                    size.x,
                    size.y,
                    locale.country,
                    appCodename,
                    appVersion
                )
            )
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A null uuid is sent as an empty string; the push token is passed through as given, null
     * included.
     */
    fun fetchUpdateInfo(appCodename: String, uuid: String?, pushToken: String?): ListenableFuture<*> {
        checkInitialized()
        return apiService.registerPushToken(
            RegisterPushTokenBody(
                appCodename,
                uuid.orEmpty(),
                firebasePushToken = pushToken
            ))
    }

    /**
     * Blocks for at most 5 seconds, not TIMEOUT, and returns null on interruption, failure or
     * timeout. A response with no result list still produces a result object with empty radio and
     * podcast lists.
     */
    fun searchRadiosAndPodcasts(
        searchTerms: String,
        appCodename: String,
        countryCode: String,
        locale: String,
        deviceToken: String
    ): GlobalSearchResult? {
        val body = SearchBody(
            appCodename,
            searchTerms,
            countryCode,
            locale,
            deviceToken,
            ""
        )
        val call = searchService.search(body)
        try {
            // LinkedHashSet keeps the server's order and drops repeated radio ids, so a radio
            // listed twice appears once, at its first position.
            val radios: MutableSet<Long> = LinkedHashSet()
            val podcasts: MutableSet<PodcastTable> = LinkedHashSet()
            val response = call.get(5L, TimeUnit.SECONDS)
            val results = response?.searchResults
            if (results != null) {
                // Counts podcasts only, so radio results do not shift podcast positions: for
                // results radio 5, podcast 9, radio 7, podcast 3, radios become [5, 7] and
                // podcasts 9 and 3 get positions 0 and 1.
                var podcastPosition = 0
                for (result in results) {
                    val searchType = result.type
                    // Type matching ignores case, so "Radio" and "RADIO" both count; results of
                    // any other type are skipped.
                    if ("radio".equals(searchType, ignoreCase = true)) {
                        radios.add(result.id)
                    } else if ("podcast".equals(searchType, ignoreCase = true)) {
                        val podcastTable = PodcastTable()
                        podcastTable.podcastId = result.id
                        podcastTable.name = result.name
                        podcastTable.artistName = result.artistName
                        podcastTable.artworkUrl = result.artworkUrl
                        podcastTable.position = podcastPosition
                        podcasts.add(podcastTable)
                        podcastPosition++
                    }
                }
            }
            // searchUuid is null when the response is null; sendSearchFeedback then sends nothing
            // for this search.
            return GlobalSearchResult(response?.searchUuid, radios.toList(), podcasts.toList())
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Fire-and-forget from the caller's view: it blocks up to TIMEOUT seconds, only logs success,
     * and swallows interruption, failure and timeout.
     */
    fun sendSearchFeedback(
        appCodename: String,
        searchUuid: String?,
        position: Int,
        type: SearchType,
        clickedId: Long
    ) {
        // No search id means the server cannot link the click to a search, so the request is
        // skipped entirely.
        if (searchUuid.isNullOrBlank()) {
            return
        }
        // The when is exhaustive over SearchType, so adding an enum constant makes this fail to
        // compile until a string is chosen for it.
        val typeAsString = when (type) {
            SearchType.RADIO -> "radio"
            SearchType.PODCAST -> "podcast"
        }
        val body = SearchFeedbackBody(
            appCodename,
            searchUuid,
            position,
            typeAsString,
            clickedId
        )
        val call = searchService.sendSearchFeedback(body)
        try {
            val response = call[TIMEOUT.toLong(), TimeUnit.SECONDS]
            if (response != null && response.errorCode == 0) {
                Timber.d("Search feedback success (position=$position)")
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike searchRadiosAndPodcasts, radios are resolved to local Radio rows and podcasts become
     * Podcast objects, all in one mixed list in response order.
     */
    fun searchLocalRadiosAndPodcasts(
        daoSession: DaoSession,
        searchTerms: String,
        appCodename: String,
        countryCode: String,
        locale: String
    ): ArrayList<Any> {
        // Device token and the last field are both sent empty for this search.
        val body = SearchBody(
            appCodename,
            searchTerms,
            countryCode,
            locale,
            "",
            ""
        )
        val items: MutableSet<Any> = LinkedHashSet()
        val call = searchService.search(body)
        try {
            val response = call.get(5L, TimeUnit.SECONDS)
            val results = response?.searchResults
            if (results != null) {
                for (result in results) {
                    val searchType = result.type
                    if ("radio".equals(searchType, ignoreCase = true)) {
                        // Radios missing from the local database are skipped, so the list can hold
                        // fewer radios than the server returned.
                        val radio = Radio.load(daoSession, result.id)
                        if (radio != null) {
                            items.add(radio)
                        }
                    } else if ("podcast".equals(searchType, ignoreCase = true)) {
                        items.add(
                            Podcast(
                                result.id,
                                result.name,
                                null,
                                result.artistName,
                                result.artworkUrl
                            )
                        )
                    }
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }
        // On timeout or failure this still returns whatever was collected before the exception,
        // which is empty when the wait itself failed.
        return ArrayList(items)
    }

    /**
     * Any exception, including a failed load or a cached value of another type that fails the
     * cast, is printed and turns into null.
     */
    fun getCachedEntity(id: Long): Podcast2? {
        try {
            return entityCache[id] as Podcast2?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * Pulls catalogue changes since radioTimestamp and applies them to the local tables in one
     * database transaction. It needs initialize, a non-null database and a non-zero timestamp; the last
     * two throw Error before any request is made.
     */
    fun syncDatabase(daoSession: DaoSession, radioTimestamp: Long, appCodename: String,
                      appVersion: String?, localeCode: String) {
        // Log.e is used for progress messages throughout this method, not only for errors.
        Log.e("API:updateRadios()", "Started radio update...")

        checkInitialized()

        // Set just before the transaction opens, so finally ends a transaction only when one was
        // begun.
        var inTransaction = false
        val sqliteOpenHelper: Database = daoSession.database
            ?: throw Error("Something went wrong! The database should not be null at this point!")
        // The raw Android database is needed for beginTransaction and setTransactionSuccessful;
        // the greenDAO wrapper is used for statements, execSQL and endTransaction.
        val db: SQLiteDatabase = sqliteOpenHelper.rawDatabase as SQLiteDatabase
        if (radioTimestamp == 0L) {
            throw Error("Cannot invoke updateRadios(), database timestamp is zero (database might be corrupted)")
        }
        // All eleven statements are compiled before the request and closed in finally whatever the
        // outcome; INSERT OR REPLACE makes each insert overwrite a row with the same primary key.
        val insertRadioStmt = sqliteOpenHelper.compileStatement("INSERT OR REPLACE INTO radio (id, name, ord, country, image_url, has_metadata, hidden, ignore_metadata, geolocation_codes, regional_slug, status) VALUES (?,?,?,?,?,?,?,?,?,?,?)")
        val insertStreamStmt = sqliteOpenHelper.compileStatement("INSERT OR REPLACE INTO stream(id, radio, quality, url, rank) VALUES(?, ?, ?, ?, ?)")
        val insertRadiosCitiesStmt = sqliteOpenHelper.compileStatement("INSERT OR REPLACE INTO radios_cities(radio, city, frequency) VALUES(?, ?, ?)")
        val insertRadiosGenresStmt = sqliteOpenHelper.compileStatement("INSERT OR REPLACE INTO radios_genres(radio, genre) VALUES(?, ?)")
        val updateRadioHiddenStmt = sqliteOpenHelper.compileStatement("UPDATE radio SET hidden=(?),ord=(?) WHERE id=(?)")
        val insertRadioListStmt = sqliteOpenHelper.compileStatement("INSERT OR REPLACE INTO radio_list (id, name, rank) VALUES (?,?,?)")
        val insertRadioListDetailStmt = sqliteOpenHelper.compileStatement("INSERT OR REPLACE INTO radio_list_detail (radio_list, radio, rank) VALUES (?,?,?)")
        val insertCityStmt = sqliteOpenHelper.compileStatement("INSERT OR REPLACE INTO city (id, name, state, country, latitude, longitude) VALUES (?,?,?,?,?,?)")
        val insertCountryStmt = sqliteOpenHelper.compileStatement("INSERT OR REPLACE INTO country (id, name, flag_url, code, use_states, show_in_list) VALUES (?,?,?,?,?,?)")
        val insertGenreStmt = sqliteOpenHelper.compileStatement("INSERT OR REPLACE INTO genre (id, name) VALUES (?,?)")
        val insertStateStmt = sqliteOpenHelper.compileStatement("INSERT OR REPLACE INTO state (id, name, country) VALUES (?,?,?)")
        val currentLocale = Settings.get(daoSession, "setting_key.current_locale")
        // A full catalogue is asked for only when a locale was stored earlier and differs from the
        // requested one; with no stored locale, full=0 is sent. Example: stored "en_US", requested
        // "fr_FR" gives full=1.
        val localeHasChanged = currentLocale != null && currentLocale != localeCode
        try {
            Log.e("API:updateRadios()", "Update request starting...")
            val uri: Uri = Uri.parse(ApiConfig.apiBaseUrl).buildUpon()
                .appendEncodedPath("v2/ituner/radios")
                .appendQueryParameter("timestamp", radioTimestamp.toString())
                .appendQueryParameter("app_codename", appCodename)
                .appendQueryParameter("app_version", appVersion)
                .appendQueryParameter("locale", localeCode)
                .appendQueryParameter("full", if (localeHasChanged) "1" else "0")
                .build()
            val request: Request = Request.Builder().url(uri.toString()).build()
            val response: Response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
            // use closes the response even when the 404 check throws. That throw is an Error, not
            // an Exception, so the catch below does not handle it: it propagates to the caller
            // after finally has run.
            val responseBody: String = response.use {
                val body: String = it.body!!.string()
                if (it.code == 404) {
                    throw Error(
                        "Server returned 404 for an invalid timestamp in updateRadios() request" +
                            " (timestamp=" + radioTimestamp + ")"
                    )
                }
                body
            }
            val output: JSONObject = JSONObject(responseBody)
            Log.e("API:updateRadios()", "Response received and parsed!")
            // Seconds since the epoch, made with integer division: 12_345_678 ms gives "12345".
            // This runs before the transaction opens, so it is outside the rollback that a later
            // failure causes.
            Settings.set(
                daoSession,
                "setting_key.network_requests.last_requested",
                (System.currentTimeMillis() / 1000).toString()
            )
            // A missing error_code defaults to -1 and is treated as an error, so only an explicit
            // 0 lets the update proceed.
            val errorCode: Int = output.optInt("error_code", -1)
            if (errorCode != 0) {
                Log.e(
                    "API:updateRadios()",
                    "Response error: (" + errorCode + ") " + output.optString("error_message")
                )
                return
            }
            val newTimestamp: Long = output.optLong("timestamp")
            // A missing timestamp reads as 0. An equal timestamp is accepted; only an older one
            // stops the sync, for example old 1000 and new 900 returns here with nothing written.
            if (newTimestamp == 0L || newTimestamp < radioTimestamp) {
                Log.e(
                    "API:updateRadios()",
                    "Incorrect timestamp: nothing to update (old: " +
                        radioTimestamp + ", new: " + newTimestamp + ")."
                )
                return
            }
            val citiesJsonArray: JSONArray? = output.optJSONArray("cities")
            val countriesJsonArray: JSONArray? = output.optJSONArray("countries")
            val genresJsonArray: JSONArray? = output.optJSONArray("genres")
            val globalOpsJsonArray: JSONArray? = output.optJSONArray("global_ops")
            val radiosJsonArray: JSONArray? = output.optJSONArray("radios")
            val statesJsonArray: JSONArray? = output.optJSONArray("states")
            val radioAppListJsonArray: JSONArray? = output.optJSONArray("radio_app_list")
            val radioAppListDetailJsonArray: JSONArray? = output.optJSONArray("radio_app_list_detail")

            // Every array is parsed into these lists before any table is touched, so a parsing
            // failure aborts the sync without starting a transaction.
            val radiosToDelete: ArrayList<Long> = ArrayList<Long>()
            val insertedRadioIds: ArrayList<Long> = ArrayList<Long>()
            val citiesToWrite: ArrayList<CityRow> = ArrayList<CityRow>()
            val citiesToDelete: ArrayList<Long> = ArrayList<Long>()
            val countriesToWrite: ArrayList<CountryRow> = ArrayList<CountryRow>()
            val countriesToDelete: ArrayList<Long> = ArrayList<Long>()
            val genresToWrite: ArrayList<GenreRow> = ArrayList<GenreRow>()
            val genresToDelete: ArrayList<Long> = ArrayList<Long>()
            val statesToWrite: ArrayList<StateRow> = ArrayList<StateRow>()
            val statesToDelete: ArrayList<Long> = ArrayList<Long>()
            val radiosToWrite: ArrayList<RadioRow> = ArrayList<RadioRow>()
            val globalOpsToWrite: ArrayList<GlobalOpRow> = ArrayList<GlobalOpRow>()
            val radioAppList: ArrayList<RadioListRow> = ArrayList<RadioListRow>()
            val radioAppListDetail: ArrayList<RadioListDetailRow> = ArrayList<RadioListDetailRow>()
            if (citiesJsonArray != null) {
                for (i in 0..<citiesJsonArray.length()) {
                    val cityObj: JSONObject? = citiesJsonArray.optJSONObject(i)
                    if (cityObj != null) {
                        val cityRow: CityRow = CityRow()
                        cityRow.id = cityObj.optLong("id")
                        cityRow.name = cityObj.optString("name")
                        cityRow.stateId = cityObj.optLong("state_id")
                        cityRow.countryId = cityObj.optLong("country_id")
                        cityRow.latitude = cityObj.optDouble("latitude")
                        cityRow.longitude = cityObj.optDouble("longitude")
                        // optBoolean defaults to false, so a city without "enabled" counts as
                        // disabled and is deleted rather than written; countries, genres and
                        // states below behave the same.
                        cityRow.enabled = cityObj.optBoolean("enabled")
                        citiesToWrite.add(cityRow)
                        // Disabled rows go into both lists: the write loops skip them by checking
                        // enabled, and their ids drive the DELETE statements.
                        if (!cityRow.enabled) {
                            citiesToDelete.add(cityRow.id)
                        }
                    }
                }
            }
            if (countriesJsonArray != null) {
                for (i in 0..<countriesJsonArray.length()) {
                    val countryObj: JSONObject? = countriesJsonArray.optJSONObject(i)
                    if (countryObj != null) {
                        val countryRow: CountryRow = CountryRow()
                        countryRow.id = countryObj.optLong("id")
                        countryRow.name = countryObj.optString("name")
                        countryRow.flagUrl = countryObj.optString("flag_url")
                        countryRow.code = countryObj.optString("country_code")
                        countryRow.showInList = countryObj.optBoolean("show_in_list")
                        countryRow.useStates = countryObj.optBoolean("use_states")
                        countryRow.enabled = countryObj.optBoolean("enabled")
                        countriesToWrite.add(countryRow)
                        if (!countryRow.enabled) {
                            countriesToDelete.add(countryRow.id)
                        }
                    }
                }
            }
            if (genresJsonArray != null) {
                for (i in 0..<genresJsonArray.length()) {
                    val genreObj: JSONObject? = genresJsonArray.optJSONObject(i)
                    if (genreObj != null) {
                        val genreRow: GenreRow = GenreRow()
                        genreRow.id = genreObj.optLong("id")
                        genreRow.name = genreObj.optString("name")
                        genreRow.enabled = genreObj.optBoolean("enabled")
                        genresToWrite.add(genreRow)
                        if (!genreRow.enabled) {
                            genresToDelete.add(genreRow.id)
                        }
                    }
                }
            }
            if (statesJsonArray != null) {
                for (i in 0..<statesJsonArray.length()) {
                    val stateObj: JSONObject? = statesJsonArray.optJSONObject(i)
                    if (stateObj != null) {
                        val stateRow: StateRow = StateRow()
                        stateRow.id = stateObj.optLong("id")
                        stateRow.name = stateObj.optString("name")
                        stateRow.countryId = stateObj.optLong("country_id")
                        stateRow.enabled = stateObj.optBoolean("enabled")
                        statesToWrite.add(stateRow)
                        if (!stateRow.enabled) {
                            statesToDelete.add(stateRow.id)
                        }
                    }
                }
            }
            if (radiosJsonArray != null) {
                for (i in 0..<radiosJsonArray.length()) {
                    val radioObj: JSONObject? = radiosJsonArray.optJSONObject(i)
                    // A null entry in radios aborts the whole sync through the catch below, while
                    // null entries in the other arrays are just skipped.
                    if (radioObj == null) {
                        throw JSONException("Malformed radio object")
                    }
                    val radioRow: RadioRow = RadioRow()
                    radioRow.id = radioObj.optLong("id")
                    radioRow.name = radioObj.optString("name")
                    radioRow.ord = radioObj.optInt("n_ord")
                    radioRow.countryId = radioObj.optLong("country_id")
                    radioRow.imageUrl = radioObj.optString("image_url")
                    radioRow.hasMetadata = radioObj.optBoolean("has_metadata", false)
                    radioRow.hidden = radioObj.optBoolean("hidden", false)
                    // Radios default to enabled, unlike cities, countries, genres and states, so a
                    // radio object without the flag is kept.
                    radioRow.enabled = radioObj.optBoolean("enabled", true)
                    radioRow.ignoreMetadata = radioObj.optBoolean("ignore_metadata", false)
                    radioRow.regionalSlug = radioObj.optString("regional_slug")
                    radioRow.geolocationCodes = radioObj.optString("geolocation_codes")
                    radioRow.status = radioObj.optString("status")
                    radiosToWrite.add(radioRow)
                    // Every radio in the response is recorded here, enabled or not, because its
                    // city, genre and stream links are all cleared before enabled radios are
                    // written back.
                    insertedRadioIds.add(radioRow.id)
                    // Cities, genres and streams are parsed only for enabled radios; a disabled
                    // radio is queued for deletion and its links are dropped by the deletes below.
                    if (radioRow.enabled) {
                        val radioCitiesArray: JSONArray? = radioObj.optJSONArray("cities")
                        if (radioCitiesArray != null) {
                            for (j in 0..<radioCitiesArray.length()) {
                                val radioCityObj: JSONObject? = radioCitiesArray.optJSONObject(j)
                                if (radioCityObj != null) {
                                    val radioCityRow: RadioCityRow = RadioCityRow()
                                    radioCityRow.cityId = radioCityObj.optLong("city_id")
                                    radioCityRow.frequency = radioCityObj.optString("frequency")
                                    radioRow.cities.add(radioCityRow)
                                }
                            }
                        }
                        val radioGenresArray: JSONArray? = radioObj.optJSONArray("genres")
                        if (radioGenresArray != null) {
                            for (j in 0..<radioGenresArray.length()) {
                                // Entries that are not numbers read as -1 and are skipped; a real
                                // genre id of -1 would be skipped too.
                                val genreId: Long = radioGenresArray.optLong(j, -1)
                                if (genreId != -1L) {
                                    radioRow.genres.add(genreId)
                                }
                            }
                        }
                        val streamsArray: JSONArray? = radioObj.optJSONArray("streams")
                        if (streamsArray != null) {
                            for (j in 0..<streamsArray.length()) {
                                val streamObj: JSONObject? = streamsArray.optJSONObject(j)
                                if (streamObj != null) {
                                    val streamRow: RadioStreamRow = RadioStreamRow()
                                    streamRow.id = streamObj.optLong("id")
                                    streamRow.rank = streamObj.optInt("n_ord")
                                    streamRow.quality = streamObj.optInt("quality")
                                    streamRow.url = streamObj.optString("stream_url")
                                    radioRow.streams.add(streamRow)
                                }
                            }
                        }
                    } else {
                        radiosToDelete.add(radioRow.id)
                    }
                }
            }
            if (globalOpsJsonArray != null) {
                for (i in 0..<globalOpsJsonArray.length()) {
                    val globalOpObj: JSONObject? = globalOpsJsonArray.optJSONObject(i)
                    if (globalOpObj != null) {
                        // These rows carry only id, ord and hidden; they are applied later as
                        // UPDATEs, so they change existing radio rows and never create one.
                        val globalOpRow: GlobalOpRow = GlobalOpRow()
                        globalOpRow.id = globalOpObj.optLong("id")
                        globalOpRow.ord = globalOpObj.optInt("n_ord")
                        globalOpRow.hidden = globalOpObj.optBoolean("hidden")
                        globalOpsToWrite.add(globalOpRow)
                    }
                }
            }
            if (radioAppListJsonArray != null) {
                for (i in 0..<radioAppListJsonArray.length()) {
                    val obj: JSONObject? = radioAppListJsonArray.optJSONObject(i)
                    if (obj != null) {
                        val row: RadioListRow = RadioListRow()
                        row.id = obj.optLong("id")
                        row.name = obj.optString("name")
                        row.rank = obj.optInt("rank")
                        radioAppList.add(row)
                    }
                }
            }
            if (radioAppListDetailJsonArray != null) {
                for (i in 0..<radioAppListDetailJsonArray.length()) {
                    val obj: JSONObject? = radioAppListDetailJsonArray.optJSONObject(i)
                    if (obj != null) {
                        val row: RadioListDetailRow = RadioListDetailRow()
                        row.radioAppListId = obj.optLong("radio_app_list_id")
                        row.radioId = obj.optLong("radio_id")
                        row.rank = obj.optInt("rank")
                        radioAppListDetail.add(row)
                    }
                }
            }

            // Ids are joined as "1,2,3" and placed inside IN (...). An empty list gives "IN ()",
            // which SQLite accepts and which matches no rows, so those deletes do nothing.
            val radiosToDeleteStr: String? = TextUtils.join(",", radiosToDelete)
            val radiosInsertedStr: String? = TextUtils.join(",", insertedRadioIds)
            val citiesToDeleteStr: String? = TextUtils.join(",", citiesToDelete)
            val countriesToDeleteStr: String? = TextUtils.join(",", countriesToDelete)
            val genresToDeleteStr: String? = TextUtils.join(",", genresToDelete)
            val statesToDeleteStr: String? = TextUtils.join(",", statesToDelete)
            Log.e("API:updateRadios()", "Beginning transaction...")
            inTransaction = true
            // Turns off SQLite's sync to disk for the bulk write to speed it up; finally sets it
            // back to NORMAL whether the sync succeeded or not.
            sqliteOpenHelper.execSQL("PRAGMA synchronous=OFF;")
            db.beginTransaction()


            // Links for every radio in the response are cleared, so an enabled radio ends up with
            // exactly the cities, genres and streams sent this time, with none left from earlier.
            sqliteOpenHelper.execSQL("DELETE FROM radios_cities WHERE radio IN (" + radiosInsertedStr + ")")
            sqliteOpenHelper.execSQL("DELETE FROM radios_genres WHERE radio IN (" + radiosInsertedStr + ")")
            sqliteOpenHelper.execSQL("DELETE FROM stream WHERE radio IN (" + radiosInsertedStr + ")")
            // Only disabled radios lose their radio row; enabled ones are overwritten by INSERT OR
            // REPLACE further down.
            sqliteOpenHelper.execSQL("DELETE FROM radio WHERE id IN (" + radiosToDeleteStr + ")")

            // Removes the user's stored entries of type 0 whose id is one of the disabled radios.
            sqliteOpenHelper.execSQL("DELETE FROM user_selected_entities WHERE type=0 AND id IN (" + radiosToDeleteStr + ")")

            // Both list tables are emptied and rebuilt from this response each time, so a response
            // without radio_app_list leaves them empty.
            sqliteOpenHelper.execSQL("DELETE FROM radio_list")
            sqliteOpenHelper.execSQL("DELETE FROM radio_list_detail")

            // is_full comes from the server's reply, not from the full flag sent, so the reference
            // tables are wiped only when the server says it sent the complete set.
            val isFullUpdate: Boolean = output.optBoolean("is_full", false)
            if (isFullUpdate) {
                sqliteOpenHelper.execSQL("DELETE FROM city")
                sqliteOpenHelper.execSQL("DELETE FROM country")
                sqliteOpenHelper.execSQL("DELETE FROM genre")
                sqliteOpenHelper.execSQL("DELETE FROM state")
            } else {
                sqliteOpenHelper.execSQL("DELETE FROM city WHERE id IN (" + citiesToDeleteStr + ")")
                sqliteOpenHelper.execSQL("DELETE FROM country WHERE id IN (" + countriesToDeleteStr + ")")
                sqliteOpenHelper.execSQL("DELETE FROM genre WHERE id IN (" + genresToDeleteStr + ")")
                sqliteOpenHelper.execSQL("DELETE FROM state WHERE id IN (" + statesToDeleteStr + ")")
            }


            // Reference rows go in before radios, so radios in the same response can refer to
            // cities, countries and genres that are already present.
            for (row in citiesToWrite) {
                if (row.enabled) {
                    RadioApi.bindStatementArgs(
                        insertCityStmt, arrayOf<String?>(
                            row.id.toString(),
                            row.name,
                            row.stateId.toString(),
                            row.countryId.toString(),
                            row.latitude.toString(),
                            row.longitude.toString()
                        )
                    )
                    insertCityStmt.execute()
                }
            }
            for (row in countriesToWrite) {
                if (row.enabled) {
                    RadioApi.bindStatementArgs(
                        insertCountryStmt, arrayOf<String?>(
                            row.id.toString(),
                            row.name,
                            row.flagUrl,
                            row.code,
                            if (row.useStates) "1" else "0",
                            if (row.showInList) "1" else "0"
                        )
                    )
                    insertCountryStmt.execute()
                }
            }
            for (row in genresToWrite) {
                if (row.enabled) {
                    RadioApi.bindStatementArgs(
                        insertGenreStmt,
                        arrayOf<String?>(row.id.toString(), row.name)
                    )
                    insertGenreStmt.execute()
                }
            }
            for (row in statesToWrite) {
                if (row.enabled) {
                    RadioApi.bindStatementArgs(
                        insertStateStmt, arrayOf<String?>(
                            row.id.toString(),
                            row.name,
                            row.countryId.toString()
                        )
                    )
                    insertStateStmt.execute()
                }
            }
            for (row in radiosToWrite) {
                if (row.enabled) {
                    RadioApi.bindStatementArgs(
                        insertRadioStmt, arrayOf<String?>(
                            row.id.toString(),
                            row.name,
                            row.ord.toString(),
                            row.countryId.toString(),
                            row.imageUrl,
                            if (row.hasMetadata) "1" else "0",
                            if (row.hidden)  "1" else "0",
                            if (row.ignoreMetadata)  "1" else "0",
                            row.geolocationCodes,
                            row.regionalSlug,
                            row.status
                        )
                    )
                    insertRadioStmt.execute()
                    for (city in row.cities) {
                        RadioApi.bindStatementArgs(
                            insertRadiosCitiesStmt, arrayOf<String?>(
                                row.id.toString(),
                                city.cityId.toString(),
                                city.frequency
                            )
                        )
                        insertRadiosCitiesStmt.execute()
                    }

                    for (stream in row.streams) {
                        RadioApi.bindStatementArgs(
                            insertStreamStmt, arrayOf<String?>(
                                stream.id.toString(),
                                row.id.toString(),
                                stream.quality.toString(),
                                stream.url,
                                stream.rank.toString()
                            )
                        )
                        insertStreamStmt.execute()
                    }
                    for (genre in row.genres) {
                        RadioApi.bindStatementArgs(
                            insertRadiosGenresStmt,
                            arrayOf<String?>(row.id.toString(), genre.toString())
                        )
                        insertRadiosGenresStmt.execute()
                    }
                }
            }
            // Runs after the radio inserts, so hidden and ord from global_ops override the values
            // just written for radios in this same response.
            for (row in globalOpsToWrite) {
                RadioApi.bindStatementArgs(
                    updateRadioHiddenStmt, arrayOf<String?>(
                        if (row.hidden) "1" else "0",
                        row.ord.toString(),
                        row.id.toString()
                    )
                )
                updateRadioHiddenStmt.execute()
            }
            for (row in radioAppList) {
                RadioApi.bindStatementArgs(
                    insertRadioListStmt, arrayOf<String?>(
                        row.id.toString(),
                        row.name,
                        row.rank.toString()
                    )
                )
                insertRadioListStmt.execute()
            }
            for (row in radioAppListDetail) {
                RadioApi.bindStatementArgs(
                    insertRadioListDetailStmt, arrayOf<String?>(
                        row.radioAppListId.toString(),
                        row.radioId.toString(),
                        row.rank.toString()
                    )
                )
                insertRadioListDetailStmt.execute()
            }
            // The locale is stored only after a full update; if the server answers a full=1
            // request without is_full, the next sync compares against the old locale and asks for
            // a full set again.
            if (isFullUpdate) {
                Settings.set(daoSession, "setting_key.current_locale", localeCode)
            }
            Settings.set(
                daoSession,
                "setting_key.network_requests.last_received",
                (System.currentTimeMillis() / 1000).toString()
            )
            // The new server timestamp is written inside the transaction, so it becomes permanent
            // only together with the data; after a rollback the next sync sends the old timestamp
            // again.
            Settings.set(daoSession, "setting_key.server_timestamp", newTimestamp.toString())
            Log.e("API:updateRadios()", "Successfully changed timestamp to $newTimestamp")
            // Without this call endTransaction rolls back, which is what happens whenever the
            // catch below runs.
            db.setTransactionSuccessful()
        } catch (ex: Exception) {
            // Any Exception thrown after the transaction began undoes every write from this sync,
            // because setTransactionSuccessful was never reached.
            Log.e("API:updateRadios()", "Error when updating", ex)
            reportUnknownError(ex)
        } finally {
            if (inTransaction) {
                // Commits when setTransactionSuccessful ran and rolls back otherwise.
                sqliteOpenHelper.endTransaction()
            }
            Log.e("API:updateRadios()", "Finished transaction!")
            for (stmt in listOf(
                insertRadioStmt, insertStreamStmt, insertRadiosCitiesStmt, insertRadiosGenresStmt,
                updateRadioHiddenStmt, insertRadioListStmt, insertRadioListDetailStmt, insertCityStmt,
                insertCountryStmt, insertGenreStmt, insertStateStmt
            )) {
                stmt.close()
            }
            // Restores the normal sync level set aside before the bulk write; this also runs when
            // the sync returned early.
            sqliteOpenHelper.execSQL("PRAGMA synchronous=NORMAL;")
        }
    }

    /**
     * isInstance also matches subclasses, so any subtype of a listed network or TLS exception is
     * ignored too. Everything else is wrapped in a RuntimeException and recorded as a non-fatal
     * with Crashlytics.
     */
    private fun reportUnknownError(throwable: Exception) {
        if (IGNORED_EXCEPTIONS.any { it.isInstance(throwable) }) {
            return
        }
        val runtimeException =
            RuntimeException("Unknown error when calling updateRadios()", throwable)
        FirebaseCrashlytics.getInstance().recordException(runtimeException)
    }

    /**
     * Blocks up to TIMEOUT seconds on the upload and only clears local records after a reply with
     * error code 0; on failure or timeout the records stay and are sent again by the next call.
     */
    fun sendStatistics(
        daoSession: DaoSession,
        appCodename: String,
        appVersion: String?,
        deviceToken: String?
    ) {
        checkInitialized()

        // Any failure while reading these records gives an empty list, so it cannot stop the other
        // statistics from being sent.
        val stats: List<*> = runCatching {
            daoSession.k().orEmpty()
        }.getOrElse { emptyList<Any>() }


        // Each list stays null, not empty, when there are no records of its kind, and is passed to
        // the body as null.
        var playStats: ArrayList<HashMap<String, Any?>>? = null
        val radioPlayStats =
            daoSession.radioPlayDao.loadAll().mapNotNull { record -> record?.let { RadioPlayStat(it) } }
        if (radioPlayStats.isNotEmpty()) {
            playStats = ArrayList()
            for (stat in radioPlayStats) {
                val map = HashMap<String, Any?>()
                // Each play record becomes one map, with the radio and stream ids widened to Long.
                map["radio_id"] = stat.record.radio.toLong()
                val record = stat.record
                map["stream_id"] = record.stream.toLong()
                map["success"] = record.success
                map["start_date"] = record.start_date
                map["end_date"] = record.end_date
                map["connecting_date"] = record.connecting_date
                map["error_description"] = record.error_description
                map["has_metadata"] = record.metadata
                map["source"] = record.source
                playStats.add(map)
            }
        }

        var songStats: ArrayList<HashMap<String, Any?>>? = null
        val songPlayStats =
            daoSession.songPlayDao.loadAll().map { SongPlayStat(it!!) }
        if (songPlayStats.isNotEmpty()) {
            songStats = ArrayList()
            for (stat in songPlayStats) {
                val map = HashMap<String, Any?>()
                map["radio_id"] = stat.record.radio.toLong()
                val record = stat.record
                map["song_id"] = record.song.toLong()
                map["start_date"] = record.start_date
                map["end_date"] = record.end_date
                map["was_zapping"] = record.was_zapping
                map["metadata"] = record.metadata
                map["increased_volume"] = record.increased_volume
                songStats.add(map)
            }
        }

        var usageStats: ArrayList<HashMap<String, String?>>? = null
        val sessionStats =
            daoSession.sessionDao.loadAll().mapNotNull { record -> record?.let { SessionStat(it) } }
        if (sessionStats.isNotEmpty()) {
            // Records are merged per session_id: a startup record sets start_date, a record with
            // date "0" sets end_date to null, and any other record sets end_date to its date.
            // Later records overwrite earlier ones for the same key.
            val mappedSessions = HashMap<String, HashMap<String, String?>>()
            usageStats = ArrayList()
            for (sr in sessionStats) {
                val sessionId: String = sr.record.session_id
                val mappedSession: HashMap<String, String?> = mappedSessions[sessionId] ?: HashMap()
                val record = sr.record
                if (record.startup) {
                    mappedSession["start_date"] = record.date
                } else if (record.date == "0") {
                    mappedSession["end_date"] = null
                } else {
                    mappedSession["end_date"] = record.date
                }
                mappedSessions[sessionId] = mappedSession
            }
            // Sessions without a startup record are dropped. Example: session A with a startup at
            // "100" and an end at "250" is sent; session B with only an end record is not.
            for (mappedSession in mappedSessions.values) {
                if (mappedSession.containsKey("start_date")) {
                    usageStats.add(mappedSession)
                }
            }
        }

        var podcastStats: ArrayList<HashMap<String, Any?>>? = null
        val podcastPlayStats =
            daoSession.episodePlayDao.loadAll().mapNotNull { record -> record?.let { EpisodePlayStat(it) } }
        if (podcastPlayStats.isNotEmpty()) {
            podcastStats = ArrayList()
            for (stat in podcastPlayStats) {
                val map = HashMap<String, Any?>()
                map["podcast_id"] = stat.podcastId
                map["episode_id"] = stat.episodeId
                map["start_date"] = stat.startDate
                map["connecting_date"] = stat.connectingDate
                map["time_played"] = stat.timePlayed
                map["success"] = stat.success
                podcastStats.add(map)
            }
        }

        // These casts are unchecked generic casts, so no element types are checked at runtime;
        // null lists stay null.
        val body =
            SyncStatsBody(
                appCodename,
                appVersion.orEmpty(),
                deviceToken.orEmpty(),
                playStats as ArrayList<HashMap<String, Any>>?,
                songStats as ArrayList<HashMap<String, Any>>?,
                usageStats as ArrayList<HashMap<String, Any>>?,
                podcastStats as ArrayList<HashMap<String, Any>>?,
                stats as List<HashMap<String, Any>>
            )


        // The request is sent only when at least one of the body's five stat lists is non-null and
        // non-empty.
        val shouldUpload: Boolean =
            listOf<List<*>?>(
                body.getPlaybackStats(),
                body.getSongStats(),
                body.getUsageStats(),
                body.getPodcastStats(),
                body.getVolumeChangeStats()
            ).any { x -> !x.isNullOrEmpty() }
        if (!shouldUpload) {
            return
        }
        // upload & clean db if uploaded properly
        val call = statsService.postStatistics(body)

        try {
            val response = call[TIMEOUT.toLong(), TimeUnit.SECONDS]
            if (response != null && response.errorCode == 0) {
                // Records are deleted only after a reply with error code 0. Clearing the volume
                // table is wrapped in runCatching, so a failure there is ignored and does not
                // affect the other deletions.
                daoSession.radioPlayDao.deleteAll()
                daoSession.sessionDao.deleteAll()
                daoSession.songPlayDao.deleteAll()
                daoSession.episodePlayDao.deleteAll()
                runCatching {
                    daoSession.volumeEntryDao.deleteAll()
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }
    }


    /**
     * Binds from the last argument to the first using SQLite's 1-based parameter indexes: for
     * three args, index 3 gets args[2], then 2 gets args[1], then 1 gets args[0]. Every value is
     * bound as a string.
     */
    private fun bindStatementArgs(stmt: DatabaseStatement, args: Array<String?>) {
        var i: Int = args.size
        while (i > 0) {
            stmt.bindString(i, args[i - 1])
            --i
        }
    }

    private fun isApiServiceInitialized() = ::apiService.isInitialized
    private fun isHttpClientInitialized() = ::httpClient.isInitialized

    /**
     * Network and TLS failures that reportUnknownError does not send to Crashlytics.
     */
    private val IGNORED_EXCEPTIONS: List<Class<out Exception>> = listOf(
        SocketTimeoutException::class.java, UnknownHostException::class.java, ConnectException::class.java,
        SocketException::class.java, SSLHandshakeException::class.java, SSLException::class.java
    )

    /**
     * Seconds to wait on the blocking calls; the two search calls use 5 seconds instead.
     */
    private const val TIMEOUT = 30
    }
