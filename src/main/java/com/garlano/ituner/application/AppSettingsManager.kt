/*
 * Acts as a process-wide singleton for app identity, purchase status and the device's IP-based
 * geolocation. init must run before the getters, isPaid or isFree are used, or the lateinit fields
 * throw. getGeolocationCodes sets loadingGeolocation, then either reloads a result cached in
 * preferences for up to two days or requests a fresh one asynchronously. waitForGeolocation polls
 * that same flag, and isGeolocationPermitted matches the stored country codes against a radio's
 * codes.
 */
package com.garlano.ituner.application

import android.app.Application
import com.garlano.ituner.appunlock.AppUnlockRepository
import com.garlano.ituner.usagetracker.AppUsageTrackerModule
import com.garlano.itunerlib.R
import com.garlano.mytuner.dataprovider.api.IpGeolocation
import com.garlano.mytuner.dataprovider.api.RadioApi
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.helpers.EventsHelper
import com.garlano.mytuner.dataprovider.helpers.PreferencesHelpers
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

object AppSettingsManager {

    private lateinit var appCodename: String

    fun getAppCodename(): String = this.appCodename

    private lateinit var appStoreUrl: String

    fun getAppStoreUrl(): String = this.appStoreUrl

    private lateinit var appUnlockRepository: AppUnlockRepository

    private lateinit var appUsageTracker: AppUsageTrackerModule

    @Volatile
    internal var geolocation: IpGeolocation? = null

    /**
     * True from the start of getGeolocationCodes until a cache hit, a success or a failure clears
     * it; waitForGeolocation spins on it.
     */
    @Volatile
    internal var loadingGeolocation: Boolean = false

    fun init(
        appCodename: String,
        appStoreUrl: String,
        unlockRepository: AppUnlockRepository,
        appUsageTracker: AppUsageTrackerModule
    ) {
        this.appCodename = appCodename
        this.appStoreUrl = appStoreUrl
        this.appUnlockRepository = unlockRepository
        this.appUsageTracker = appUsageTracker
    }

    fun isFree(): Boolean = !isPaid()

    /**
     * Returns false only when the playable is a Radio, geolocation is known, the radio lists
     * codes, and none overlap. For example, device ["PT","ES"] with radio "US,ES" gives ["ES"], so
     * true; radio "US" gives false.
     */
    fun isGeolocationPermitted(playable: Playable?): Boolean {
        val geolocation = geolocation?.geolocationCodes
        if (playable is Radio && geolocation != null) {
            playable.geolocationCodes?.let { playableGeolocation ->
                if (playableGeolocation.isNotEmpty()) {
                    // Works on a copy so retainAll does not shrink the shared geolocation list.
                    val commonCodes = mutableListOf<String>()
                    commonCodes.addAll(geolocation)
                    commonCodes.retainAll(listOf(*playableGeolocation.split(",").toTypedArray()))
                    return commonCodes.isNotEmpty()
                }
            }
        }
        // Any missing data (not a Radio, no geolocation, empty codes) permits playback.
        return true
    }

    fun isPaid(): Boolean = appUnlockRepository.hasPurchasedInApp()

    /**
     * On timeout it returns whatever geolocation holds, which may be null or an older value; the
     * default timeout effectively waits forever.
     */
    suspend fun waitForGeolocation(timeoutMillis: Long = Long.MAX_VALUE): IpGeolocation? {
        if (!loadingGeolocation)
            return geolocation
        return coroutineScope {
            // poll until the pending request finishes or the timeout elapses
            withTimeoutOrNull(timeoutMillis) {
                while (loadingGeolocation) delay(100)
            }
            geolocation
        }
    }

    fun getGeolocationCodes(application: Application) {
        loadingGeolocation = true

        val lastRequestTime = PreferencesHelpers.getLongSetting(application, R.string.pref_key_location_ip_last_timestamp, 0)
        // For example, a fetch one day ago gives false and reuses the cache, while three days ago
        // allows a new request.
        val allowRequest = System.currentTimeMillis() - lastRequestTime > TimeUnit.DAYS.toMillis(2)
        try {
            // A timestamp of 0 means nothing was ever stored, so the cache is skipped.
            if (lastRequestTime != 0L && !allowRequest) {
                val storedLatitude = PreferencesHelpers.getStringSetting(application, R.string.pref_key_location_ip_latitude)
                val storedLongitude = PreferencesHelpers.getStringSetting(application, R.string.pref_key_location_ip_longitude)
                val storedCodes = PreferencesHelpers.getStringSetting(application, R.string.pref_key_location_ip_geocodes)
                // All three values must be present; otherwise it falls through to the network
                // request.
                if (!storedLatitude.isNullOrBlank() && !storedLongitude.isNullOrBlank() && !storedCodes.isNullOrBlank()) {
                    with(IpGeolocation()) {
                        // A malformed stored number throws here, and the catch below then falls
                        // through to the network request.
                        latitude = storedLatitude.toDouble()
                        longitude = storedLongitude.toDouble()
                        // Trimming is needed because the values were saved with joinToString's
                        // default ", " separator.
                        geolocationCodes = storedCodes.split(",").map { it.trim() }
                        geolocation = this
                    }
                    loadingGeolocation = false
                    return
                }
            }
        } catch (exception: Throwable) {
            // ignore: use normal server calls
        }

        val request = RadioApi.fetchAppConfig(getAppCodename()) as ListenableFuture<IpGeolocation>
        Futures.addCallback(request, object : FutureCallback<IpGeolocation> {
            override fun onSuccess(result: IpGeolocation?) {
                // Assigned before loadingGeolocation is cleared, so a waiter that sees the flag
                // drop reads the new value.
                geolocation = result
                result?.let {
                    // Caching happens only on a non-null result; the new timestamp restarts the
                    // two-day window.
                    PreferencesHelpers.setBatchSettings(application) { editor ->
                        val now = System.currentTimeMillis()
                        editor.putString(application.getString(R.string.pref_key_location_ip_latitude), result.latitude.toString())
                        editor.putString(application.getString(R.string.pref_key_location_ip_longitude), result.longitude.toString())
                        editor.putString(application.getString(R.string.pref_key_location_ip_geocodes), result.geolocationCodes.joinToString())
                        editor.putLong(application.getString(R.string.pref_key_location_ip_last_timestamp), now)
                    }
                }
                loadingGeolocation = false
                EventsHelper.sendEvent(application, "com.garlano.mytuner.location.LOCATION_UPDATED")
            }

            override fun onFailure(t: Throwable) {
                // On failure the previous geolocation is kept, and only the flag is cleared so
                // waiters stop polling.
                loadingGeolocation = false
            }
        }, MoreExecutors.directExecutor())
    }
}
