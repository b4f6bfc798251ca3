/*
 * Awaits the last location and asks for a current one only on null, each wait with the full
 * timeout; a SecurityException yields null.
 */
package de.pellatec.truth

import android.location.Location

internal class LocationFetch(
    private val label: DefaultLocationProvider,
    private val timeoutMillis: Long,
    private val provider: Int,
) {
    suspend fun fetch(): Location? {
        return try {
            label.awaitLastLocation(timeoutMillis)
                ?: label.awaitCurrentLocation(provider, timeoutMillis)
        } catch (e: SecurityException) {
            null
        }
    }
}
