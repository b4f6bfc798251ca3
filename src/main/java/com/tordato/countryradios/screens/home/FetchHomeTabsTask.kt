/*
 * Resolves the home tabs for HomeViewModel, preferring a fresh server response and falling back to
 * stored data. run() lets the repository load its tabs and reuses repository.cache when that cache
 * came from the server and no refresh is forced; otherwise it calls RadioApi.fetchTopStations with
 * a top-stations type taken from Remote Config. A successful response is turned into JSON, passed
 * on with a load timestamp, mapped to HomeTabInfo and written to repository.cache. A failure falls
 * back to cached tabs and then to default tabs, and both of those also update the cache.
 */
package com.tordato.countryradios.screens.home

import android.app.Application
import androidx.core.os.ConfigurationCompat
import com.garlano.ituner.repositories.hometabs.TopStationsType
import com.garlano.ituner.repositories.hometabs.HomeTabInfo
import com.garlano.ituner.repositories.hometabs.HomeTabsResult
import com.garlano.ituner.repositories.hometabs.HomeTabsSource
import com.garlano.mytuner.dataprovider.api.HomeTab
import com.garlano.mytuner.dataprovider.api.RadioApi
import com.garlano.player.playlist.parser.CountryRadiosApp
import com.tordato.radios.no.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException

/**
 * Holds the view model, which supplies the repository and the excludeFavorites flag, and whether a
 * REMOTE cache must be bypassed.
 */
class FetchHomeTabsTask(
    private val viewModel: HomeViewModel,
    private val forceRefresh: Boolean
) {
    /**
     * Blocks for up to 10 seconds while waiting on the request, which is why HomeTabsLoadTask
     * calls it on Dispatchers.IO.
     */
    suspend fun run(): List<HomeTabInfo> {
        // Collect TOP_STATIONS_TYPE parameter from Remote Config, only when it was set remotely
        val configValue = FirebaseRemoteConfig.getInstance().getValue("TOP_STATIONS_TYPE")
        // Only a value set remotely is used; defaults give null, so the request falls back to
        // TopStationsType.AUTO.
        val topStationsType = if (configValue.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            // A remote value that cannot be parsed is logged and becomes null, so a bad config
            // value never fails the load.
            runCatching { TopStationsType(configValue.asString()) }
                .onFailure { timber.log.Timber.d("Failure parsing raw type => $configValue") }
                .getOrNull()
        } else {
            null
        }
        val repository = viewModel.repository
        repository.loadTabs()
        var result = repository.cache
        // The network is skipped only when the cache holds a REMOTE result and no refresh is
        // forced; no cache, or a FALLBACK_CACHED or FALLBACK_STATIC cache, always leads to a new
        // request.
        if (forceRefresh || result?.source != HomeTabsSource.REMOTE) {
            // repository.context must be an Application, or this cast throws ClassCastException.
            val app = repository.context as Application
            // Takes the first configured locale; the !! throws if the locale list is empty.
            val locale = ConfigurationCompat.getLocales(app.resources.configuration)[0]!!
            val packageName = CountryRadiosApp.appCodename
            val countryCode = com.facebook.appevents.i.q(false)
            val language = kotlin.reflect.I.n(locale)
            val deviceToken = io.cyvonex.geolocation.data.db.a_2.w(
                androidx.versionedparcelable.a_2.j().applicationContext,
                R.string.pref_key_other_device_token,
                ""
            )
            // With no usable remote value, topStationsType is null and AUTO's rawValue is sent.
            val rawType = topStationsType?.rawValue ?: TopStationsType.AUTO.rawValue
            // An empty device token produces a failure without any request, which sends control to
            // the fallback path below.
            val homeResult: Result<List<HomeTab>> = if (deviceToken.isEmpty()) {
                Result.failure(Throwable("Device token is null, cannot request home tabs"))
            } else {
                // Leaves a Crashlytics breadcrumb, so a later recorded exception shows that the
                // call was attempted and whether the codename was empty.
                FirebaseCrashlytics.getInstance().log("Will call getHomeTabs() (deviceToken.isEmpty=false, appCodename.isEmpty=${packageName.isEmpty()})")
                val future = RadioApi.fetchTopStations(
                    packageName,
                    countryCode,
                    language,
                    deviceToken,
                    rawType
                )
                try {
                    // On expiry get throws TimeoutException, which the catch below turns into a
                    // failure without reporting it.
                    val response = future.get(10, TimeUnit.SECONDS)
                    if (response == null) {
                        Result.failure(Throwable("Home tabs are null, reason unknown"))
                    } else {
                        Result.success(response.tabs)
                    }
                } catch (exception: Throwable) {
                    // Timeouts and connectivity problems are not reported
                    if (exception !is TimeoutException) {
                        // Request errors arrive wrapped in ExecutionException, so the cause is
                        // tested rather than the exception itself; an ExecutionException caused by
                        // UnknownHostException is not recorded, while one caused by
                        // IllegalStateException is.
                        val cause = (exception as? ExecutionException)?.cause
                        val isNetworkError = cause is UnknownHostException || cause is ConnectException ||
                            cause is SocketTimeoutException || cause is SSLException || cause is SocketException
                        if (!isNetworkError) {
                            FirebaseCrashlytics.getInstance()
                                .recordException(RuntimeException("Error making home tabs request", exception))
                        }
                    }
                    // Every caught throwable becomes a failure, whether or not it was reported, so
                    // the fallback below runs.
                    Result.failure(exception)
                }
            }
            result = if (homeResult.isSuccess) {
                val tabs = homeResult.getOrThrow()
                // The raw HomeTab list is turned into a JSON string and passed with the
                // pref_key_home_config key; the next call passes the current time in milliseconds.
                val tabsJson = Gson().toJson(tabs)
                val application = repository.context as Application
                io.cyvonex.geolocation.data.db.a_2.G(
                    application,
                    R.string.pref_key_home_config,
                    tabsJson
                )
                io.cyvonex.geolocation.data.db.a_2.F(
                    application,
                    R.string.pref_key_home_config_last_loaded_at,
                    System.currentTimeMillis()
                )
                val tabsInfos = tabs.map { com.facebook.appevents.n.b(it) }
                // Only a successful request marks the cache REMOTE, which is what lets later
                // non-forced runs skip the network.
                HomeTabsResult(tabsInfos, HomeTabsSource.REMOTE).also {
                    repository.cache = it
                }
            } else {
                timber.log.Timber.d("Home tabs request failed: ${homeResult.exceptionOrNull()}")
                // readCachedTabs is tried first and defaultTabs is used only when it returns null;
                // either source leaves a non-REMOTE cache, so the next run asks the server again.
                repository.readCachedTabs()?.let { cachedTabs ->
                    HomeTabsResult(cachedTabs, HomeTabsSource.FALLBACK_CACHED).also {
                        repository.cache = it
                    }
                } ?: HomeTabsResult(repository.defaultTabs(), HomeTabsSource.FALLBACK_STATIC).also {
                    repository.cache = it
                }
            }
        }
        // result cannot be null here, because either the refresh branch assigned it or the skip
        // condition required a REMOTE cache. With excludeFavorites set, [A, FAVORITES, RECENTS, B]
        // becomes [A, B].
        return result!!.tabs.let { tabs ->
            if (viewModel.excludeFavorites) {
                tabs.filterNot { it.type == "FAVORITES" || it.type == "RECENTS" }
            } else {
                tabs
            }
        }
    }

}
