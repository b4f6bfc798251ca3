/*
 * Classifies the active network by its transport capabilities and reports whether it runs over a
 * VPN. The connectivity service, active network and capabilities form a chain of lazy values, each
 * computed once on first use. A thrown error or a missing link leaves capabilities null for every
 * later call.
 */
package io.bravovia.net.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import io.bravovia.net.NetworkType
import io.bravovia.net.interfaces.NetworkTypeResolver

internal class NetworkCapabilitiesResolver(context: Context) : NetworkTypeResolver {
  private val connectivityManager: ConnectivityManager? by lazy {
    context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
  }
  private val activeNetwork: Network? by lazy {
    runCatching { connectivityManager?.activeNetwork }.getOrNull()
  }
  private val capabilities: NetworkCapabilities? by lazy {
    runCatching { activeNetwork?.let { connectivityManager?.getNetworkCapabilities(it) } }.getOrNull()
  }

  override fun getNetworkType(): NetworkType? {
    // Order settles overlaps: a network with both Bluetooth and Wi-Fi transports is reported as
    // Bluetooth, and Wi-Fi Aware also counts as Wi-Fi.
    return when {
      hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> NetworkType.BLUETOOTH
      hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
      hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
      hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
          hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> NetworkType.WIFI
      else -> null
    }
  }

  /**
   * Gives null rather than false when capabilities are unknown.
   */
  override fun isVpn(): Boolean? {
    return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
  }

  /**
   * Unknown capabilities count as lacking the transport.
   */
  private fun hasTransport(transport: Int) = capabilities?.hasTransport(transport) ?: false
}
