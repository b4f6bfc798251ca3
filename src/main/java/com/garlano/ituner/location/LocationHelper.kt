/*
 * Stores the device location in the default shared preferences and returns a saved location as a
 * MytunerLocation. It tries the latitude and longitude keys that saveLocation writes first, then a
 * separate IP pair of keys. New fixes come from LocationProvider2, either after a location
 * permission request is answered or through fetchLocation. Each fix goes through saveLocation,
 * which writes both coordinates and then sends the location-updated broadcast.
 */
package com.garlano.ituner.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.location.LocationProvider2
import com.garlano.coreprovider.location.LocationValue
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.radios.no.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LocationHelper {
    /**
     * The checks below treat these as alternatives: holding or being granted either one counts as
     * having location access.
     */
    val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * context must not be null, because it is dereferenced with !! for the preferences.
     */
    fun saveLocation(context: Context?, location: LocationValue) {
        PreferenceManager.getDefaultSharedPreferences(context!!).edit().apply {
            putString(context.getString(R.string.pref_key_location_latitude), location.latitude.toString())
            putString(context.getString(R.string.pref_key_location_longitude), location.longitude.toString())
            apply()
        }

        BroadcastHelper.sendBroadcast(context, "com.garlano.mytuner.location.LOCATION_UPDATED")
    }

    fun getLocation(): MytunerLocation? {
        // The GPS pair wins whenever both its values are present and parse. Otherwise the IP pair
        // is tried, and the result is null when neither yields a location.
        return getSavedGpsLocation() ?: getSavedIpLocation()
    }

    fun getSavedGpsLocation(): MytunerLocation? {
        try {
            val latStr = io.cyvonex.geolocation.data.db.a_2.w(androidx.versionedparcelable.a_2.j(), R.string.pref_key_location_latitude, null)
            val lonStr = io.cyvonex.geolocation.data.db.a_2.w(androidx.versionedparcelable.a_2.j(), R.string.pref_key_location_longitude, null)
            // A missing latitude or longitude gives null rather than a half-filled location.
            return if (latStr != null && lonStr != null) {
                MytunerLocation(latStr.toDouble(), lonStr.toDouble(), LocationSource.GPS)
            } else {
                null
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return null
        }
    }

    fun getSavedIpLocation(): MytunerLocation? {
        return try {
            // The elvis return exits the whole function with null as soon as either value is
            // missing, so the constructor only runs with both.
            val latStr = io.cyvonex.geolocation.data.db.a_2.w(androidx.versionedparcelable.a_2.j(), R.string.pref_key_location_ip_latitude, null) ?: return null
            val lonStr = io.cyvonex.geolocation.data.db.a_2.w(androidx.versionedparcelable.a_2.j(), R.string.pref_key_location_ip_longitude, null) ?: return null
            MytunerLocation(latStr.toDouble(), lonStr.toDouble(), LocationSource.NETWORK_IP)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns true at the first granted permission, so holding only coarse access is enough.
     */
    fun hasLocationPermission(context: Context): Boolean {
        for (permission in LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }
        return false
    }

    fun shouldShowPermissionRationale(activity: Activity): Boolean {
        // A held permission needs no rationale, so this returns before asking the system.
        if (hasLocationPermission(activity)) return false
        for (permission in LOCATION_PERMISSIONS) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true
            }
        }
        return false
    }

    fun onRequestPermissionsResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray) {
        // isResultDone records whether the answered request included a location permission, and
        // isGranted whether any of them was granted. A result for unrelated permissions leaves
        // both false, and then nothing happens.
        var isResultDone = false
        var isGranted = false

        for (permission in LOCATION_PERMISSIONS) {
            // permissions and grantResults are parallel arrays, so the index found in one selects
            // the outcome in the other. The loop stops at the first grant.
            val i = permissions.indexOf(permission)
            if (i != -1) {
                isResultDone = true
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    isGranted = true
                    break
                }
            }
        }

        if (isResultDone) {
            val currentTimestamp = System.currentTimeMillis()
            // The current time is passed with the last-timestamp key whenever location was part of
            // the request, whether it was granted or refused.
            io.cyvonex.geolocation.data.db.a_2.F(androidx.versionedparcelable.a_2.j(), R.string.pref_key_location_last_timestamp, currentTimestamp)
            if (isGranted) {
                // The last known fix is fetched on the Default dispatcher. A failure or a null
                // value ends the coroutine without saving.
                GlobalScope.launch(Dispatchers.Default) {
                    val locationProvider = LocationProvider2(activity)
                    val result = locationProvider.fetchLastLocation().getOrNull()
                    if (result != null) {
                        saveLocation(activity, result)
                        BroadcastHelper.sendBroadcast(activity, "com.garlano.mytuner.location.LOCATION_UPDATED")
                    }
                }
            }
        }
    }

    /**
     * Suspends while LocationProvider2 looks for a current fix. A failure is logged and the
     * function returns without saving. A value is saved on the Default dispatcher, and saving also
     * sends the update broadcast.
     */
    suspend fun fetchLocation(context: Context, requestInMilliseconds: Long) {
        val locationProvider = LocationProvider2(context)

        // The caller's value, in milliseconds, is passed through as given.
        val result = locationProvider.fetchCurrentLocation(requestInMilliseconds)

        result.exceptionOrNull()?.let {
            timber.log.Timber.e("Error getting current location")
        }

        val locationValue = result.getOrNull() ?: return

        withContext(Dispatchers.Default) {
            saveLocation(context, locationValue)
        }
    }
}
