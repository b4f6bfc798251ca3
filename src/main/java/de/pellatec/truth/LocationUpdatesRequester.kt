package de.pellatec.truth

import android.location.LocationManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Raw-provider location-updates streaming.
 *
 * Registers a LocationListener on the supplied provider and closes the
 * channel with the failure cause if the registration fails.
 */
internal class LocationUpdatesRequester(
    private val label: DefaultLocationProvider,
    private val provider: String,
    private val minTimeMillis: Long,
    private val minDistance: Float,
) {
    suspend fun request(channel: ProducerScope<Any?>) {
        // Kind 0 sends each update to the channel as a single Location.
        val listener = ChannelForwarder(channel, 0)
        val listenerAdapter = LocationForwarder(listener)
        try {
            // Updates are delivered on the label's looper, not on the caller's thread.
            val looper = label.looper.value
            (label.settings.b as LocationManager?)?.requestLocationUpdates(
                provider,
                minTimeMillis,
                minDistance,
                listenerAdapter,
                looper,
            )
        } catch (e: Throwable) {
            // On failure the channel closes with the cause. awaitClose still runs its cleanup
            // block with this same adapter.
            channel.close(e)
        }
        channel.awaitClose(androidx.datastore.preferences.UpdatesRemovalRunnable(28, label, listenerAdapter))
    }
}
