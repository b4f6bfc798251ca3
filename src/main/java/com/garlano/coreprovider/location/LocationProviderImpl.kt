/*
 * Asks the fused location client for the last known location once permission is confirmed, passing
 * a LocationValue, or null when none comes back, to onSuccess.
 */
package com.garlano.coreprovider.location

import android.content.Context
import com.google.android.gms.location.LocationServices

class LocationProviderImpl(
    private val context: Context
): LocationProvider {

    override fun getLastLocation(
        onSuccess: (LocationValue?) -> Unit,
        onFailure: ((Throwable) -> Unit)?
    ) {
        if (LocationProvider.hasPermission(context)) {
            LocationServices.getFusedLocationProviderClient(context).lastLocation
                .addOnSuccessListener { location -> onSuccess(location?.let { LocationValue(it.latitude, it.longitude) }) }
                .addOnFailureListener { onFailure?.invoke(it) }
        } else {
            // Without permission nothing is requested, and a null onFailure means the caller gets
            // no callback at all.
            onFailure?.invoke(RuntimeException("Location permissions were not granted"))
        }
    }
}
