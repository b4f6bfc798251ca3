/*
 * Maps the active network's type from the older network-info API onto NetworkType, and reports
 * whether that network is a VPN. The connectivity service and the network info are each read once,
 * lazily, and shared by both methods, so later calls report the network seen on first use.
 */
package io.bravovia.net.impl

import android.content.Context
import android.net.ConnectivityManager
import io.bravovia.net.NetworkType
import io.bravovia.net.interfaces.NetworkTypeResolver

internal class LegacyNetworkTypeResolver(context: Context) : NetworkTypeResolver {
  private val connectivityManager by lazy {
    context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
  }
  private val activeNetworkInfo by lazy {
    runCatching { connectivityManager?.activeNetworkInfo }.getOrNull()
  }

  override fun getNetworkType(): NetworkType? {
    // Every listed mobile variant, such as MMS or HIPRI, counts as cellular. VPN, other types and
    // missing info give null.
    return when (activeNetworkInfo?.type) {
      ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_HIPRI,
      ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_SUPL,
      ConnectivityManager.TYPE_MOBILE_MMS -> NetworkType.CELLULAR
      ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
      ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
      ConnectivityManager.TYPE_BLUETOOTH -> NetworkType.BLUETOOTH
      else -> null
    }
  }

  override fun isVpn(): Boolean? {
    return activeNetworkInfo?.let { it.type == ConnectivityManager.TYPE_VPN }
  }
}
