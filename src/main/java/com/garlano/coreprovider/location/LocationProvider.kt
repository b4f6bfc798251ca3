package com.garlano.coreprovider.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Gives the device's last known location to a callback (LocationProviderImpl).
 */
interface LocationProvider {
    fun getLastLocation(onSuccess: (LocationValue?) -> Unit, onFailure: ((Throwable) -> Unit)?)

    companion object {
        /** Both location permissions are granted, as LocationProvider2 requires too. */
        fun hasPermission(context: Context): Boolean =
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
    }
}
