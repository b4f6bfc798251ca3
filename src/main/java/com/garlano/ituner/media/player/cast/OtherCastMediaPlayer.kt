/*
 * Reports the device's network state (connection, transport, DNS servers, data saver, metering)
 * through the objects the first constructor stores, and also works as a holder of MaterialCalendar
 * styles or of plain strings. The eight untyped fields mean something different under each
 * constructor. Every network read casts the fields back to the first constructor's types, so it
 * needs an object built that way; under the third constructor the cast of connectivityManager
 * fails. The gated reads return null when their check fails.
 */
package com.garlano.ituner.media.player.cast

import android.content.Context
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager

import androidx.appcompat.app.k
import androidx.constraintlayout.core.parser.h
import androidx.media3.container.r

import com.google.android.exoplayer2.audio.n
import com.google.android.material.R
import com.google.android.material.datepicker.s
import com.google.common.util.concurrent.d
import com.google.firebase.b
import com.cyleren.ConnectionState
import com.cyleren.IpObfuscator
import com.cyleren.NetworkSettings
import com.cyleren.PublicIpInfoHolder

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

/**
 * CastMediaPlayer's other roles, moved here unchanged: the measurement SDK's network information
 * (the first constructor and the network reads), the MaterialCalendar styles (mode 1) and a
 * record of strings; the cast player stays in CastMediaPlayer.
 */
class OtherCastMediaPlayer {
    /**
     * First constructor: the h whose h(), b() and e() pick the branches below. Second: the day
     * style. Third: the list.
     */
    @JvmField
    val networkChecker: Any?
    @JvmField
    val remotePlayer: Any?
    @JvmField
    val connectivityManager: Any?
    @JvmField
    var metadataImageUrl: Any? = null
    /**
     * First constructor: the PublicIpInfoHolder, which nothing here reads. Second: the year style.
     */
    @JvmField
    var streamUrl: Any? = null
    /**
     * First constructor: the k whose c(ACCESS_NETWORK_STATE) gates dnsServers2 and
     * isNetworkMetered. Second: the selected-year style.
     */
    @JvmField
    var metadataTitle: Any? = null
    @JvmField
    var metadataSubtitle: Any? = null
    /**
     * First constructor: the NetworkSettings, which nothing here reads. Second: the Paint with the
     * range fill colour. Third: the n.
     */
    @JvmField
    var callback: Any? = null

    constructor(
        networkChecker: h?,
        wifiManager: WifiManager?,
        connectivityManager: ConnectivityManager?,
        publicIpInfoHolder: PublicIpInfoHolder?,
        appCompat: k?,
        ipV4Obfuscator: IpObfuscator,
        ipV6Obfuscator: IpObfuscator,
        networkSettings: NetworkSettings?
    ) {
        this.networkChecker = networkChecker
        this.remotePlayer = wifiManager
        this.connectivityManager = connectivityManager
        this.streamUrl = publicIpInfoHolder
        this.metadataTitle = appCompat
        this.metadataSubtitle = ipV4Obfuscator
        this.metadataImageUrl = ipV6Obfuscator
        this.callback = networkSettings
    }

    // Mode 1 reads the MaterialCalendar styles (the cast player, any other mode, is CastMediaPlayer's)
    constructor(context: Context, mode: Int) {
        // The TypedArray is read to the end and recycled last, so no read may move below the
        // recycle call.
        val array = context.obtainStyledAttributes(
            d.u(context, R.attr.materialCalendarStyle, s::class.java.canonicalName).data,
            R.styleable.MaterialCalendar
        )
        // A missing attribute gives resource id 0, and r.e is still called with it.
        this.networkChecker = r.e(context, array.getResourceId(R.styleable.MaterialCalendar_dayStyle, 0))
        this.metadataImageUrl = r.e(context, array.getResourceId(R.styleable.MaterialCalendar_dayInvalidStyle, 0))
        this.remotePlayer = r.e(context, array.getResourceId(R.styleable.MaterialCalendar_daySelectedStyle, 0))
        this.connectivityManager = r.e(context, array.getResourceId(R.styleable.MaterialCalendar_dayTodayStyle, 0))
        val rangeFillColor = b.l(context, array, R.styleable.MaterialCalendar_rangeFillColor)
        this.streamUrl = r.e(context, array.getResourceId(R.styleable.MaterialCalendar_yearStyle, 0))
        this.metadataTitle = r.e(context, array.getResourceId(R.styleable.MaterialCalendar_yearSelectedStyle, 0))
        this.metadataSubtitle = r.e(context, array.getResourceId(R.styleable.MaterialCalendar_yearTodayStyle, 0))
        val rangeFillColorPaint = Paint()
        this.callback = rangeFillColorPaint
        // Only the colour list's default colour is kept, so state colours are dropped.
        rangeFillColorPaint.color = rangeFillColor.defaultColor
        array.recycle()
    }

    /**
     * Holds the values as given; connectivityManager is a String here, so the network reads cannot
     * run on this object.
     */
    constructor(
        streamUrl: String?,
        metadataTitle: String?,
        networkChecker: ArrayList<*>?,
        metadataSubtitle: String?,
        metadataImageUrl: String?,
        remotePlayer: String?,
        connectivityManager: String?,
        callback: n?
    ) {
        this.streamUrl = streamUrl
        this.metadataTitle = metadataTitle
        this.networkChecker = networkChecker
        this.metadataSubtitle = metadataSubtitle
        this.metadataImageUrl = metadataImageUrl
        this.remotePlayer = remotePlayer
        this.connectivityManager = connectivityManager
        this.callback = callback
    }

    /**
     * Null when there is no active network; false when one exists but is not connected.
     */
    fun isNetworkConnected(): Boolean? {
        @Suppress("DEPRECATION")
        val networkInfo = (connectivityManager as ConnectivityManager).activeNetworkInfo
        @Suppress("DEPRECATION")
        return networkInfo?.isConnected
    }

    /**
     * When networkChecker's h() is true, the active network's transports are compared with
     * expectedNetworkTransport. Otherwise the legacy NetworkInfo type must equal
     * expectedNetworkType and be connected. For example, on Wi-Fi, asking for TRANSPORT_CELLULAR
     * gives DISCONNECTED. Missing capabilities or no active network give UNKNOWN.
     */
    fun getNetworkStatus(expectedNetworkTransport: Int, expectedNetworkType: Int): ConnectionState {

        var connectivityStatus = ConnectionState.UNKNOWN

        if ((networkChecker as h).h()) {

            val _networkCapabilities =
                (connectivityManager as ConnectivityManager).getNetworkCapabilities((connectivityManager as ConnectivityManager).activeNetwork)
                // This branch checks only the transport, not whether the network is connected.
                connectivityStatus =

            if (_networkCapabilities == null) ConnectionState.UNKNOWN

            else
                if (_networkCapabilities.hasTransport(
                        expectedNetworkTransport)) ConnectionState.CONNECTED
                else ConnectionState.DISCONNECTED
        } else {

            @Suppress("DEPRECATION")
            val _networkInfo = (connectivityManager as ConnectivityManager).activeNetworkInfo ?: return ConnectionState.UNKNOWN

            @Suppress("DEPRECATION")
            val _isCorrectTransport = _networkInfo.isConnected && _networkInfo.type == expectedNetworkType
            @Suppress("DEPRECATION")
            val _networkType = _networkInfo.type
            @Suppress("DEPRECATION")
            val _networkState = _networkInfo.isConnected

            connectivityStatus = if (_isCorrectTransport) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
        }

        return connectivityStatus

    }

    /**
     * The active network's legacy type, or -1 with none, which makes dnsServers2 collect nothing.
     */
    val networkType: Int
        get() {
            @Suppress("DEPRECATION")
            return (connectivityManager as ConnectivityManager).activeNetworkInfo?.type ?: -1
        }

    /**
     * Null when a check fails or when no usable address remains. Duplicate servers from several
     * networks are kept.
     */
    val dnsServers2: ArrayList<String?>?
        get() {
            var _dns: MutableList<InetAddress>
            var _dnsS = ArrayList<InetAddress>()

            return if (!(networkChecker as h).b()
                || !(networkChecker as h).b()
                || !(metadataTitle as k).c(android.Manifest.permission.ACCESS_NETWORK_STATE)
            ) null
            else {

                // Gather both inet4 and inet6 dns servers
                for (network in (connectivityManager as ConnectivityManager).allNetworks) {
                    val networkCapabilities =
                        (connectivityManager as ConnectivityManager).getNetworkCapabilities(network)

                    if (networkCapabilities != null) when (networkType) {
                        // The legacy types 0 and 2 to 5 are the mobile variants. Only networks
                        // with cellular transport and internet capability add their DNS servers,
                        // even if Wi-Fi is also up.
                        ConnectivityManager.TYPE_MOBILE, 2, 3, 4, 5 -> {
                            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            ) {
                                val linkProperties = (connectivityManager as ConnectivityManager).getLinkProperties(network)
                                if (linkProperties != null) {
                                    _dns = linkProperties.dnsServers
                                    _dnsS.addAll(_dns)
                                }
                            }
                        }
                        // Types 1 (Wi-Fi) and 6 (WiMAX) take DNS servers only from Wi-Fi-transport
                        // networks; any other type, such as Ethernet, adds none.
                        ConnectivityManager.TYPE_WIFI, 6 -> {
                            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            ) {
                                val linkProperties = (connectivityManager as ConnectivityManager).getLinkProperties(network)
                                if (linkProperties != null) {
                                    _dns = linkProperties.dnsServers
                                    _dnsS.addAll(_dns)
                                }
                            }
                        }
                        else -> {}
                    }
                }

                // Site-local and link-local addresses are left out
                val _dnsAddressSanitizedAndObfuscated = ArrayList<String?>()

                _dnsS.let { _addresses ->

                    if (_addresses.isNotEmpty()) {

                        for (addr in _addresses) {

                            val _dns = if (!addr.isSiteLocalAddress && !addr.isLinkLocalAddress) {

                                if (addr is Inet4Address) {
                                    (metadataSubtitle as IpObfuscator).obfuscate(addr.hostAddress)
                                } else if (addr is Inet6Address) {
                                    (metadataImageUrl as IpObfuscator).obfuscate(addr.hostAddress)
                                } else {

                                    // An address of neither family is added unchanged.
                                    addr.hostAddress
                                }

                            } else {
                                null
                            }

                            if (_dns != null)
                                _dnsAddressSanitizedAndObfuscated.add(_dns)
                        }
                    }
                }

                // An empty list is turned into null, so callers see the same result for a failed
                // check and for no servers found.
                if (_dnsAddressSanitizedAndObfuscated.isNotEmpty()) _dnsAddressSanitizedAndObfuscated else null

            }
        }

    /**
     * Null unless networkChecker's e() is true; otherwise it returns the platform's data saver
     * code (disabled 1, allow-listed 2, enabled 3).
     */
    fun getDataSaverStatus(): Int? {
        @Suppress("QuestionableName")
        val _connectivityManager: ConnectivityManager?

        return if ((networkChecker as h).e()) {

            _connectivityManager = connectivityManager as ConnectivityManager

            _connectivityManager.restrictBackgroundStatus

        } else null

    }

    /**
     * Null when k denies ACCESS_NETWORK_STATE.
     */
    val isNetworkMetered: Boolean?
        get() {
            val _connectivityManager: ConnectivityManager?

            return if ((metadataTitle as k).c(android.Manifest.permission.ACCESS_NETWORK_STATE)) {
                _connectivityManager = connectivityManager as ConnectivityManager
                _connectivityManager.isActiveNetworkMetered
            } else null

        }
}
