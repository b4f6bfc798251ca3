// Stand-in for the Teragence SDK's TgSdkMeasurementManager (com.teragence.client, not served by any
// registry). A measurement needs Teragence's servers, which this build has not: each request is
// counted and answered through the error callback.
package com.teragence.client

import android.content.Context

class TgSdkMeasurementManager(private val context: Context) {

    fun executeMeasurement(trigger: Int, onSuccess: (String) -> Unit, onError: (Exception) -> Unit) {
        synchronized(TgSdkMeasurementManager::class.java) { requests++ }
        onError(IllegalStateException("Teragence measurement service unavailable (trigger $trigger)"))
    }

    companion object {
        /** Measurements asked for so far. */
        @JvmStatic
        var requests: Int = 0
            private set
    }
}
