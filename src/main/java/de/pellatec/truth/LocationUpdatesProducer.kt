package de.pellatec.truth

import android.location.Location
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Emits the location batches delivered by the fused client for [request],
 * or nothing when the fused client is not available.
 */
internal fun DefaultLocationProvider.LocationUpdatesProducer(
    request: CellMeasurement,
): Flow<List<Location>> =
    if (useFusedClient) {
        // When useFusedClient is true, client is never asked for updates and the flow completes
        // empty at once.
        emptyFlow()
    } else {
        callbackFlow {
            val callback = com.cellrebel.sdk.utils.location.b({ locations -> trySend(locations) }, 1)

            runCatching {
                val task = client.requestUpdatesOnLooper(request, callback, looper)
                com.facebook.appevents.codeless.j.c(task, null)
            }.onFailure { error ->
                close(error)
            }

            // Runs on collector cancellation and also after close(error), so callback is
            // unregistered in both cases.
            awaitClose {
                client.removeLocationUpdates(callback)
            }
        }
    }
