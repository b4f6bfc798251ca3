/*
 * Releases one system listener chosen by kind: 27 unregisters a network callback, 28 removes
 * location updates from the location manager, and every other kind removes updates from the
 * location provider's client. When the system service is null, 27 and 28 do nothing and still
 * return Unit.
 */
package androidx.datastore.preferences

import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import com.criteo.publisher.advancednative.SystemServiceHolder
import com.google.android.gms.location.LocationCallback
import com.cyleren.NetworkStateCallback
import de.pellatec.truth.DefaultLocationProvider
import de.pellatec.truth.NetworkStateSource

/**
 * Kinds 27 and up of ActionRunnable (unregister the network callback, remove the location updates),
 * moved here so ActionRunnable builds without the network and location providers.
 */
@Suppress("UNCHECKED_CAST")
class UpdatesRemovalRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        27 -> {
            val connectivityHolder = (target as SystemServiceHolder).service as ConnectivityManager?
            if (connectivityHolder != null) {
                // The callback is the one held by the NetworkStateSource in argument;
                // unregisterNetworkCallback throws IllegalArgumentException for a callback that is
                // not registered.
                with(argument as NetworkStateSource) {
                    connectivityHolder.unregisterNetworkCallback(callback as NetworkStateCallback)
                }
            }
            Unit
        }

        28 -> {
            val holder = (target as DefaultLocationProvider).settings.manager as LocationManager?
            if (holder != null) {
                with(argument as LocationListener) {
                    holder.removeUpdates(this)
                }
            }
            Unit
        }

        else -> {
            (target as DefaultLocationProvider).client.removeLocationUpdates(argument as LocationCallback)
            Unit
        }
    }
}
