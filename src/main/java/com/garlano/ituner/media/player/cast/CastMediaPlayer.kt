package com.garlano.ituner.media.player.cast

import android.content.Context
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager

import androidx.appcompat.app.Q
import androidx.appcompat.app.k
import androidx.constraintlayout.core.parser.h
import androidx.media3.container.r
import androidx.media3.exoplayer.video.u

import com.garlano.android.fragment.PlayerHolder
import com.garlano.coreprovider.cast.CastMedia
import com.garlano.coreprovider.cast.CastRemotePlayer
import com.garlano.coreprovider.cast.CastTaskRunner
import com.garlano.coreprovider.cast.LoadMediaTask
import com.garlano.coreprovider.cast.PlaybackTask
import com.garlano.coreprovider.cast.RemoteClientTask
import com.garlano.coreprovider.cast.RemotePlayerTask
import com.garlano.ituner.media.player.PlayerManager
import com.garlano.mytunercustomplayer.CustomPlayer
import com.google.android.exoplayer2.audio.n
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.material.R
import com.google.android.material.datepicker.s
import com.google.common.util.concurrent.d
import com.google.firebase.b
import com.google.firebase.platforminfo.c
import com.cyleren.ConnectionState
import com.cyleren.IpObfuscator
import com.cyleren.NetworkSettings
import com.cyleren.PublicIpInfoHolder

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

class CastMediaPlayer : CustomPlayer {
    override val urlPrefix: String
        get() = ""

    override fun prepare(position: Long, isAutoPlay: Boolean) {
        // setDataSource accepts null metadata, but prepare needs all four values, so a null title,
        // subtitle or image URL fails here rather than at load time.
        val streamUrl = this.streamUrl as String?
            ?: throw NullPointerException("prepareAsync() exception, StreamUrl can't be null")
        val metadataTitle = this.metadataTitle as String?
            ?: throw NullPointerException("prepareAsync() exception, MetadataTitle can't be null")
        val metadataSubtitle = this.metadataSubtitle as String?
            ?: throw NullPointerException("prepareAsync() exception, MetadataSubtitle can't be null")
        val metadataImageUrl = this.metadataImageUrl as String?
            ?: throw NullPointerException("prepareAsync() exception, MetadataImageUrl can't be null")
        val media = CastMedia(streamUrl, metadataTitle, metadataSubtitle, metadataImageUrl)
        // In cast mode connectivityManager holds the c built with this player, so setting it as
        // statusListener lets the no-session branch below get back to this instance through c_3.
        val statusListener = connectivityManager as c?
        val player = remotePlayer as CastRemotePlayer
        player.statusListener = statusListener
        val currentCastSession: CastSession? = if (player.isCastAvailable) {
            player.castContext!!.sessionManager.currentCastSession
        } else {
            null
        }
        // With no session nothing is loaded and position and isAutoPlay are dropped; only the
        // holder's listener hears about it, and only if a holder has been set in callback.
        if (currentCastSession == null) {
            // No cast session: report the failure to the local player's listener
            val holder = (player.statusListener!!.c_3 as CastMediaPlayer).callback as PlayerHolder?
            if (holder != null) {
                val listener: Q? = (holder.player as PlayerManager).listener
                listener?.s(0, 0, "REMOTE")
            }
        } else {
            CastTaskRunner.execute(LoadMediaTask(player, currentCastSession, media, isAutoPlay, position))
        }
    }

    override fun setStreamType(s: Short) {}
    override fun setDataSource(
        streamUrl: String,
        metadataTitle: String?,
        metadataSubtitle: String?,
        metadataImageUrl: String?
    ) {
        // Values are stored without checks; the null checks happen in prepare.
        this.streamUrl = streamUrl
        this.metadataTitle = metadataTitle
        this.metadataSubtitle = metadataSubtitle
        this.metadataImageUrl = metadataImageUrl
    }

    override val isLoading: Boolean
        get() {
            val client: RemoteMediaClient? = (remotePlayer as CastRemotePlayer).remoteMediaClient()
            var loading = false
            if (client != null) {
                val mediaStatus: MediaStatus? = client.mediaStatus
                if (mediaStatus != null) {
                    val playerState = mediaStatus.playerState
                    // buffering or loading
                    if (playerState == 4 || playerState == 5) {
                        loading = true
                    }
                }
            }
            return loading
        }
    override val currentPosition: Long
        get() {
            val client: RemoteMediaClient? = (remotePlayer as CastRemotePlayer).remoteMediaClient()
            // -1 means there is no remote client, not a position; duration uses the same value.
            return client?.approximateStreamPosition ?: -1L
        }
    override val duration: Long
        get() {
            val client: RemoteMediaClient? = (remotePlayer as CastRemotePlayer).remoteMediaClient()
            return client?.streamDuration ?: -1L
        }
    override val isPlaying: Boolean
        get() {
            val client: RemoteMediaClient? = (remotePlayer as CastRemotePlayer).remoteMediaClient()
            var playing = false
            if (client != null) {
                val mediaStatus: MediaStatus? = client.mediaStatus
                if (mediaStatus != null) {
                    val playerState = mediaStatus.playerState
                    // playing, buffering or loading
                    if (playerState == 2 || playerState == 4 || playerState == 5) {
                        playing = true
                    }
                }
            }
            return playing
        }

    override fun pause() {
        val client: RemoteMediaClient? = (remotePlayer as CastRemotePlayer).remoteMediaClient()
        if (client != null) {
            // pause and play queue the same task and differ only in the second argument, 0 here
            // and 1 in play().
            CastTaskRunner.execute(PlaybackTask(client, 0))
        }
    }

    override fun seekTo(position: Long) {
        val player = remotePlayer as CastRemotePlayer
        val client: RemoteMediaClient? = player.remoteMediaClient()
        if (client != null) {
            CastTaskRunner.execute(u(position, client, player, 1))
        }
    }

    override fun play() {
        val client: RemoteMediaClient? = (remotePlayer as CastRemotePlayer).remoteMediaClient()
        if (client != null) {
            CastTaskRunner.execute(PlaybackTask(client, 1))
        }
    }

    override fun release() {
        val player = remotePlayer as CastRemotePlayer
        // The session tracker is released even when cast is unavailable; the remote task is queued
        // only when it is available.
        player.sessionTracker.release()
        if (player.isCastAvailable) {
            CastTaskRunner.execute(RemotePlayerTask(player, 1))
        }
    }

    override fun reset() {
        val player = remotePlayer as CastRemotePlayer
        val client: RemoteMediaClient? = player.remoteMediaClient()
        if (client != null) {
            // The argument order picks the RemoteClientTask constructor; seekToDefaultPosition
            // passes (player, client), so do not swap them here.
            CastTaskRunner.execute(RemoteClientTask(client, player))
        }
    }

    override fun setVolume(f: Float) {}
    override fun seekToDefaultPosition() {
        val player = remotePlayer as CastRemotePlayer
        val client: RemoteMediaClient? = player.remoteMediaClient()
        if (client != null) {
            CastTaskRunner.execute(RemoteClientTask(player, client))
        }
    }

    /*------- Cast --------*/
    @JvmField
    val networkChecker: Any?
    @JvmField
    val remotePlayer: Any?
    @JvmField
    val connectivityManager: Any?
    @JvmField
    var metadataImageUrl: Any? = null
    @JvmField
    var streamUrl: Any? = null
    @JvmField
    var metadataTitle: Any? = null
    @JvmField
    var metadataSubtitle: Any? = null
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
        // Each field is typed Any? because every constructor stores different kinds of objects in
        // it; here remotePlayer holds a WifiManager, in cast mode a CastRemotePlayer, and in the
        // third constructor a String. Every cast in this class depends on which constructor built
        // the instance.
        this.remotePlayer = wifiManager
        this.connectivityManager = connectivityManager
        this.streamUrl = publicIpInfoHolder
        this.metadataTitle = appCompat
        this.metadataSubtitle = ipV4Obfuscator
        this.metadataImageUrl = ipV6Obfuscator
        this.callback = networkSettings
    }

    // Mode 1 reads the MaterialCalendar styles; any other mode sets up the cast player
    constructor(context: Context, mode: Int) {
        when (mode) {
            1 -> {
                val array = context.obtainStyledAttributes(
                    d.u(context, R.attr.materialCalendarStyle, s::class.java.canonicalName).data,
                    R.styleable.MaterialCalendar
                )
                this.networkChecker = r.e(context, array.getResourceId(R.styleable.MaterialCalendar_dayStyle, 0))
                this.metadataImageUrl = r.e(context, array.getResourceId(R.styleable.MaterialCalendar_dayInvalidStyle, 0))
                this.remotePlayer = r.e(context, array.getResourceId(R.styleable.MaterialCalendar_daySelectedStyle, 0))
                this.connectivityManager = r.e(context, array.getResourceId(R.styleable.MaterialCalendar_dayTodayStyle, 0))
                val rangeFillColor = b.l(context, array, R.styleable.MaterialCalendar_rangeFillColor)
                this.streamUrl = r.e(context, array.getResourceId(R.styleable.MaterialCalendar_yearStyle, 0))
                this.metadataTitle = r.e(context, array.getResourceId(R.styleable.MaterialCalendar_yearSelectedStyle, 0))
                this.metadataSubtitle = r.e(context, array.getResourceId(R.styleable.MaterialCalendar_yearTodayStyle, 0))
                val rangeFillColorPaint = Paint()
                // In this mode callback holds a Paint whose color is the default color of
                // rangeFillColor.
                this.callback = rangeFillColorPaint
                rangeFillColorPaint.color = rangeFillColor.defaultColor
                // Every attribute has been read by now; the TypedArray must not be used after
                // recycle.
                array.recycle()
            }
            else -> {
                this.networkChecker = context
                this.remotePlayer = CastRemotePlayer(context)
                // c is given this player, so in this mode connectivityManager holds a c rather
                // than a ConnectivityManager, and the network methods below cannot be used on such
                // an instance.
                this.connectivityManager = c(this, 14)
            }
        }
    }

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

    fun isNetworkConnected(): Boolean? {
        // Null when there is no active network, which callers must keep apart from false.
        @Suppress("DEPRECATION")
        val networkInfo = (connectivityManager as ConnectivityManager).activeNetworkInfo
        @Suppress("DEPRECATION")
        return networkInfo?.isConnected
    }

    fun getNetworkStatus(expectedNetworkTransport: Int, expectedNetworkType: Int): ConnectionState {

        var connectivityStatus = ConnectionState.UNKNOWN

        // The first branch checks only expectedNetworkTransport and the second only
        // expectedNetworkType, so callers must pass matching values for both.
        if ((networkChecker as h).h()) {

            val _networkCapabilities =
                (connectivityManager as ConnectivityManager).getNetworkCapabilities((connectivityManager as ConnectivityManager).activeNetwork)
                // Null capabilities for the active network give UNKNOWN.
                connectivityStatus =

            if (_networkCapabilities == null) ConnectionState.UNKNOWN

            else
                if (_networkCapabilities.hasTransport(
                        expectedNetworkTransport)) ConnectionState.CONNECTED
                else ConnectionState.DISCONNECTED
        } else {

            @Suppress("DEPRECATION")
            val _networkInfo = (connectivityManager as ConnectivityManager).activeNetworkInfo ?: return ConnectionState.UNKNOWN

            // A connection on a different network type gives DISCONNECTED, not UNKNOWN; UNKNOWN is
            // returned only when there is no active network info.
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

    val networkType: Int
        get() {
            @Suppress("DEPRECATION")
            return (connectivityManager as ConnectivityManager).activeNetworkInfo?.type ?: -1
        }

    val dnsServers2: ArrayList<String?>?
        get() {
            var _dns: MutableList<InetAddress>
            var _dnsS = ArrayList<InetAddress>()

            // Null is returned when either h check fails or k reports that ACCESS_NETWORK_STATE is
            // not granted.
            return if (!(networkChecker as h).b()
                || !(networkChecker as h).b()
                || !(metadataTitle as k).c(android.Manifest.permission.ACCESS_NETWORK_STATE)
            ) null
            else {

                // Gather both inet4 and inet6 dns servers
                for (network in (connectivityManager as ConnectivityManager).allNetworks) {
                    val networkCapabilities =
                        (connectivityManager as ConnectivityManager).getNetworkCapabilities(network)

                    // networkType is the active network's type, so only networks of the same kind
                    // as the active one are collected. With -1 or any unlisted type nothing is
                    // added and the getter returns null.
                    if (networkCapabilities != null) when (networkType) {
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

                // An empty result becomes null, so callers never receive an empty list.
                if (_dnsAddressSanitizedAndObfuscated.isNotEmpty()) _dnsAddressSanitizedAndObfuscated else null

            }
        }

    fun getDataSaverStatus(): Int? {
        @Suppress("QuestionableName")
        val _connectivityManager: ConnectivityManager?

        return if ((networkChecker as h).e()) {

            _connectivityManager = connectivityManager as ConnectivityManager

            // Only read when h.e() is true; otherwise null.
            _connectivityManager.restrictBackgroundStatus

        } else null

    }

    val isNetworkMetered: Boolean?
        get() {
            val _connectivityManager: ConnectivityManager?

            return if ((metadataTitle as k).c(android.Manifest.permission.ACCESS_NETWORK_STATE)) {
                _connectivityManager = connectivityManager as ConnectivityManager
                _connectivityManager.isActiveNetworkMetered
            } else null

        }
}
