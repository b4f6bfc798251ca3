/*
 * Streams network events for VPN connections into a producer by registering a callback built
 * around it with the connectivity service, then suspending until the channel closes, when a
 * cleanup runs with the same callback holder.
 */
package de.pellatec.truth

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import com.criteo.publisher.advancednative.i
import com.cyleren.NetworkStateCallback
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class NetworkCallbackRegistration(
    private val label: i,
    private val connectivityProvider: ValueHolder,
) {
    suspend operator fun invoke(producer: ProducerScope<Any?>) {
        val callback = ValueHolder(producer)

        // Removing NOT_VPN is required because a new request includes it by default, which would
        // exclude every VPN network.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()

        try {
            // Callbacks are delivered on the looper held lazily in the holder's second slot.
            val handler = Handler((connectivityProvider.second as Lazy<*>).value as Looper)
            (label.b_3 as ConnectivityManager?)?.registerNetworkCallback(
                request,
                callback.first as NetworkStateCallback,
                handler
            )
        } catch (e: Throwable) {
            // Any registration failure closes the channel with that cause; if the manager is null
            // nothing is registered and the channel stays open.
            producer.close(e)
        }
        producer.awaitClose(androidx.datastore.preferences.UpdatesRemovalRunnable(27, label, callback))
    }
}
