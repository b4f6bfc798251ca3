/*
 * Wraps the fused location provider's task callbacks in suspend functions that return a Result
 * holding a LocationValue of latitude and longitude. Both methods first check that fine and coarse
 * location permission are granted, and return a failure without touching the location client
 * otherwise. fetchCurrentLocation asks for a fix that may reuse a cached one no older than
 * maxAgeMillis, and cancels that request if the coroutine is cancelled. fetchLastLocation only
 * reads the last known fix. A success holding null means the client returned no location, while a
 * failed task becomes a failure carrying its exception.
 */
package com.garlano.coreprovider.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

class LocationProvider2(private val context: Context) {
    suspend fun fetchCurrentLocation(maxAgeMillis: Long): Result<LocationValue?> {
        // Both checks must pass; if either permission is denied the method returns a failure.
        if (
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return Result.failure(RuntimeException("LocationProvider error, COARSE and FINE permissions were not granted"))
        } else {
            // Granularity follows whichever location permission level is granted, and
            // setMaxUpdateAgeMillis lets the client answer with a cached fix, e.g. 60000 accepts a
            // fix up to one minute old.
            val request = CurrentLocationRequest.Builder()
                .setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
                .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
                .setMaxUpdateAgeMillis(maxAgeMillis)
                .build()
            // Suspends until one of the task listeners resumes the continuation; the cancellable
            // form lets the pending request be abandoned.
            return suspendCancellableCoroutine { cont ->
                val cancellationTokenSource = CancellationTokenSource()

                LocationServices.getFusedLocationProviderClient(context)
                    .getCurrentLocation(request, cancellationTokenSource.token)
                    .addOnSuccessListener { location: Location? ->
                        val coordinates =
                            if (location != null) LocationValue(
                                location.latitude,
                                location.longitude
                            ) else null

                        // A null location is still a success, so callers must tell
                        // Result.success(null) apart from a failure.
                        cont.resume(Result.success(coordinates))
                    }
                    .addOnFailureListener {
                        cont.resume(Result.failure(it))
                    }

                // Cancelling the coroutine cancels the token passed to getCurrentLocation, so the
                // pending request is stopped too.
                cont.invokeOnCancellation {
                    cancellationTokenSource.cancel()
                }
            }
        }
    }

    suspend fun fetchLastLocation(): Result<LocationValue?> {
        if (
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return Result.failure(RuntimeException("LocationProvider error, COARSE and FINE permissions were not granted"))
        } else {
            // Plain suspendCoroutine: unlike fetchCurrentLocation, cancelling the caller does not
            // cancel the lastLocation task, and the coroutine resumes only when a listener fires.
            return suspendCoroutine { cont ->
                LocationServices.getFusedLocationProviderClient(context)
                    .lastLocation.addOnSuccessListener { location: Location? ->
                        val coordinates =
                            if (location != null) LocationValue(
                                location.latitude,
                                location.longitude
                            ) else null

                        // Null means the client had no last location, and it is still reported as
                        // a success.
                        cont.resume(Result.success(coordinates))
                    }
                    .addOnFailureListener {
                        cont.resume(Result.failure(it))
                    }
            }
        }
    }
}
