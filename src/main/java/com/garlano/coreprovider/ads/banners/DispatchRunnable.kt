/*
 * Runs one of many small tasks chosen by an integer kind, casting the untyped target and payload
 * to whatever that kind expects and calling into ad, cast, Facebook app-event and
 * traffic-measurement code. The runnable holds only its three constructor values and reads them
 * once in run, so each instance performs exactly one task. Tasks include a blocking UDP receive
 * loop and a UDP send, connection-type change counting for metric workers, closing an ad web view,
 * completing access-token refreshes, queuing and flushing app events, and reporting which SDK
 * libraries are present. A kind paired with objects of the wrong types fails with
 * ClassCastException at the first cast.
 */
package com.garlano.coreprovider.ads.banners

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.Toast

import androidx.constraintlayout.core.g

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.cellrebel.sdk.networking.beans.request.DeviceInfoMetric
import com.cellrebel.sdk.networking.beans.request.TimeToInteractionMetric
import com.cellrebel.sdk.trafficprofile.TrafficProfileMeasurementUtils
import com.cellrebel.sdk.trafficprofile.udp.UdpClient
import com.cellrebel.sdk.trafficprofile.udp.UdpMessageReceiver
import com.cellrebel.sdk.trafficprofile.udp.UdpMessageSender
import com.cellrebel.sdk.trafficprofile.udp.UdpMessageType
import com.cellrebel.sdk.trafficprofile.udp.messages.UdpHandshakeMessage
import com.cellrebel.sdk.trafficprofile.udp.messages.UdpMessage
import com.cellrebel.sdk.trafficprofile.udp.messages.UdpPackageMessage
import com.cellrebel.sdk.utils.ThreadPoolProvider
import com.cellrebel.sdk.utils.TrackingHelper
import com.cellrebel.sdk.workers.CollectCdnDownloadMetricsWorker
import com.cellrebel.sdk.workers.CollectDeviceInfoWorker
import com.cellrebel.sdk.workers.CollectFileTransferMetricsWorker
import com.cellrebel.sdk.workers.CollectPageLoadMetricsWorker
import com.cellrebel.sdk.workers.CollectTtiMetricsWorker
import com.criteo.publisher.Bid
import com.criteo.publisher.BidResponseListener
import com.criteo.publisher.advancednative.CriteoNativeAd
import com.criteo.publisher.advancednative.CriteoNativeLoader
import com.criteo.publisher.adview.MraidExpandedActivity
import com.criteo.publisher.adview.e
import com.criteo.publisher.u
import com.facebook.A
import com.facebook.AccessToken
import com.facebook.appevents.aam.d
import com.facebook.appevents.codeless.k
import com.facebook.appevents.h
import com.facebook.appevents.l
import com.facebook.appevents.o
import com.facebook.appevents.s
import com.facebook.i
import com.facebook.internal.y
import com.facebook.r
import com.facebook.t
import com.facebook.z
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession

import java.io.IOException
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlin.collections.K

/**
 * Field roles depend on the kind: target is usually the object acted on and payload its argument,
 * but kind 12 takes the metric as target and the context as payload, kind 24 takes the context as
 * target, and kind 26 takes an event id as target.
 */
class DispatchRunnable(@JvmField val kind: Int,
                       @JvmField val target: Any?,
                       @JvmField val payload: Any?) : Runnable {

    // Used for the EditText check of kind 25
    constructor(view: View, viewObserver: d) : this(25, viewObserver, view)

    /**
     * Unchecked casts are needed for the callback of kind 18 and the collections of kinds 21 and
     * 26, whose element types cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind not matched by a branch below, including 0 and 1, falls through to the else
        // branch, which expects a String target.
        when (kind) {
            // Kind 0 (a loaded banner shown in its container) is BannerShowRunnable.
            2 -> {
                // Detaches the listener from the cast session manager so it no longer gets
                // CastSession callbacks.
                val castListener = payload as com.airbnb.lottie.network.d
                (target as CastContext).sessionManager.removeSessionManagerListener(castListener, CastSession::class.java)
            }
            // Kinds 3 to 8 forward to a static helper on the target's own class, passing the
            // target first and the payload, which may be null, second.
            3 -> AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity, payload as Long?)
            4 -> com.applovin.impl.adview.a_2.o(target as com.applovin.impl.adview.a_2, payload as AppLovinAd?)
            5 -> com.applovin.impl.adview.a_2.a(target as com.applovin.impl.adview.a_2, payload as MotionEvent?)
            6 -> com.applovin.impl.adview.a_2.t(target as com.applovin.impl.adview.a_2, payload as WebView?)
            7 -> com.applovin.impl.sdk.nativeAd.b.e(target as com.applovin.impl.sdk.nativeAd.b, payload as AppLovinNativeAdImpl?)
            8 -> AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener, payload as AppLovinAd?)
            // The target supplies the socket and the payload supplies the listener that gets every
            // parsed message.
            9 -> {
                val receiver = target as UdpMessageReceiver
                // 65536 bytes can hold any UDP datagram, so no message is cut short; the same
                // array and packet are reused for every read.
                val byteArray = ByteArray(65536)
                val datagramPacket = DatagramPacket(byteArray, 65536)
                // This loop ends when the thread is interrupted or the socket is closed. receive
                // blocks, and any other IOException is swallowed, so a failed read just waits for
                // the next datagram.
                while (!Thread.currentThread().isInterrupted) {
                    try {
                        receiver.a.receive(datagramPacket)
                        // The receive time is the local clock plus the offset held by
                        // TrafficProfileMeasurementUtils.b(), the same sum kind 10 stamps on
                        // outgoing messages, so both directions share one time base.
                        val currentTimeMillis = TrafficProfileMeasurementUtils.b().a + System.currentTimeMillis()
                        // Big-endian order means the bytes 00 00 00 03 at the start of a datagram
                        // read as type id 3.
                        val byteBuffer = ByteBuffer.wrap(byteArray).apply { order(ByteOrder.BIG_ENDIAN) }
                        val typeId = byteBuffer.int
                        // Only the first four bytes choose the message type; an id that matches no
                        // UdpMessageType is reported through the listener's no-argument callback
                        // and the datagram is dropped.
                        val messageType = UdpMessageType.values().firstOrNull { it.b == typeId }
                        // The payload is cast again on every datagram; a wrong payload type throws
                        // ClassCastException, which is not an IOException, so it ends the loop and
                        // run.
                        val udpClientListener = payload as UdpClient.UdpClientListener
                        if (messageType == null) {
                            udpClientListener.a()
                            continue
                        }
                        // The switch map turns the enum ordinal into a case number 1 to 4; any
                        // other number yields null and nothing is delivered.
                        val answerMessage = when (com.cellrebel.sdk.trafficprofile.udp.a_2.`$SwitchMap$com$cellrebel$sdk$trafficprofile$udp$UdpMessageType`[messageType.ordinal]) {
                            // Handshake datagrams skip a 16-byte header, then one int, then read a
                            // length-prefixed address.
                            1 -> {
                                val handshakeMessage = UdpHandshakeMessage(byteArray)
                                // Reads the address field behind the handshake header; the result is not used
                                val handshakeBuffer = ByteBuffer.wrap(byteArray)
                                handshakeBuffer.order(ByteOrder.BIG_ENDIAN)
                                (handshakeBuffer as Buffer).position(16)
                                handshakeBuffer.int
                                // The length must be positive and fit in the bytes left, so a
                                // corrupt length cannot read past the array; InetAddress accepts
                                // only 4 or 16 address bytes and throws UnknownHostException
                                // otherwise.
                                val addressLength = handshakeBuffer.int
                                if (addressLength > 0 && addressLength <= handshakeBuffer.remaining()) {
                                    val address = ByteArray(addressLength)
                                    handshakeBuffer.get(address)
                                    try {
                                        InetAddress.getByAddress(address).hostAddress
                                    } catch (ignored: UnknownHostException) {
                                    }
                                }
                                handshakeMessage
                            }
                            2 -> UdpMessage(byteArray)
                            // Only package messages get datagramPacket.length; the other message
                            // types are built from the whole reused array.
                            3 -> UdpPackageMessage(byteArray, datagramPacket.length)
                            4 -> UdpMessage(byteArray)
                            else -> null
                        }
                        // Each parsed message reaches the listener together with the receive time
                        // computed before parsing.
                        answerMessage?.let { udpClientListener.a(it, currentTimeMillis) }
                    } catch (e: IOException) {
                        // A closed socket makes receive throw, which is the normal way out of the
                        // loop; other I/O errors are retried.
                        if (receiver.a.isClosed) {
                            break
                        }
                    }
                }
            }
            10 -> {
                val udpMessage = payload as UdpMessage
                val sender = target as UdpMessageSender
                try {
                    // The message is serialized with the send time, clock plus shared offset, so
                    // the peer can measure one-way delay.
                    val byteArray = udpMessage.a(System.currentTimeMillis() + TrafficProfileMeasurementUtils.b().a)
                    // The host name in sender.a is resolved on every send; a resolution or send
                    // failure is an IOException that is swallowed, so the message is lost without
                    // retry.
                    sender.c.send(DatagramPacket(byteArray, byteArray.size, InetAddress.getByName(sender.a), sender.b))
                } catch (storageFull: IOException) {
                }
            }
            // Kinds 11, 13 and 14 do the same for three workers: read the current connection type
            // and count how often it changed.
            11 -> {
                val context = payload as Context?
                CollectCdnDownloadMetricsWorker.v
                val worker = target as CollectCdnDownloadMetricsWorker
                try {
                    val connectionType = TrackingHelper.e().c(context)
                    // The comparison is by reference, so two distinct but equal values still count
                    // as a change; for example WIFI then MOBILE raises the counter from 0 to 1 and
                    // stores MOBILE.
                    if (connectionType !== worker.o) {
                        worker.p++
                    }
                    worker.o = connectionType
                } catch (ignored: OutOfMemoryError) {
                } catch (ignored: Exception) {
                }
            }
            12 -> {
                val deviceInfoMetric = target as DeviceInfoMetric
                val context = payload as Context?
                CollectDeviceInfoWorker.m
                try {
                    // Building a WebView just to read its default user agent; a null context or
                    // any failure while creating it is caught and leaves userAgent unchanged.
                    deviceInfoMetric.userAgent = WebView(context!!).settings.userAgentString
                } catch (ignored: Exception) {
                }
            }
            13 -> {
                val context = payload as Context?
                CollectFileTransferMetricsWorker.x
                val worker = target as CollectFileTransferMetricsWorker
                try {
                    val connectionType = TrackingHelper.e().c(context)
                    if (connectionType !== worker.q) {
                        worker.r++
                    }
                    worker.q = connectionType
                } catch (ignored: OutOfMemoryError) {
                } catch (ignored: Exception) {
                }
            }
            14 -> {
                val context = payload as Context?
                CollectPageLoadMetricsWorker.v
                val worker = target as CollectPageLoadMetricsWorker
                try {
                    val connectionType = TrackingHelper.e().c(context)
                    if (connectionType !== worker.m) {
                        worker.n++
                    }
                    worker.m = connectionType
                } catch (ignored: OutOfMemoryError) {
                } catch (ignored: Exception) {
                }
            }
            // Same counting as kinds 11, 13 and 14, but with no try, so any exception from the
            // lookup leaves run.
            15 -> {
                CollectTtiMetricsWorker.y
                val worker = target as CollectTtiMetricsWorker
                val connectionType = TrackingHelper.e().c(payload as Context?)
                if (connectionType !== worker.l) {
                    worker.m++
                }
                worker.l = connectionType
            }
            16 -> {
                val metric = payload as TimeToInteractionMetric?
                CollectTtiMetricsWorker.y
                val worker = target as CollectTtiMetricsWorker
                try {
                    // Passes the worker and metric to a new task on the shared pool; errors while
                    // submitting are swallowed and the metric is dropped.
                    ThreadPoolProvider.c.a(com.airbnb.lottie.d(9, worker, metric))
                } catch (ignored: OutOfMemoryError) {
                } catch (ignored: Exception) {
                }
            }
            // Forwards the bid, which may be null, to the listener.
            17 -> (target as BidResponseListener).onResponse(payload as Bid?)
            18 -> {
                val view = target as com.criteo.publisher.n
                // Every close attempt reports its result through this callback, either a failure
                // object with a message and the action name "close" or the success value.
                val callback = payload as (Any?) -> Any?
                when (g.d(view.l_2)) {
                    // Closing a view that is still loading is refused.
                    0 -> callback(com.criteo.publisher.adview.f("Can't close in loading state", "close"))
                    // In this state closing blanks the page instead of removing the view.
                    1 -> {
                        callback(com.criteo.publisher.adview.g.a)
                        view.r.loadUrl("about:blank")
                    }
                    // States 2 and 3 take the real close path; state 3 must also end the
                    // full-screen activity showing the ad.
                    2, 3 -> {
                        val adWebView = view.r
                        try {
                            // A detached web view cannot be closed, so the failure is reported and
                            // nothing changes.
                            if (!adWebView.isAttachedToWindow) {
                                callback(com.criteo.publisher.adview.f("View is detached from window", "close"))
                            } else {
                                if (view.l_2 == 3) {
                                    // The expanded activity is finished only if one is still
                                    // present, and the web view is then detached from its current
                                    // parent.
                                    val expandedActivity = view.o().b
                                    if (expandedActivity != null) {
                                        (expandedActivity as MraidExpandedActivity).finish()
                                    }
                                    (adWebView.parent as ViewGroup).removeView(adWebView)
                                } else {
                                    // Non-expanded views take the target's own close step instead.
                                    view.x()
                                }
                                // Runs after either branch, before the success callback.
                                view.v()
                                callback(com.criteo.publisher.adview.g.a)
                            }
                        } catch (t: Throwable) {
                            // Any failure, such as a null parent at the removeView call, is logged
                            // and reported as "Banner failed to close".
                            val logMessage = u.c(adWebView.getParentContainer(), t)
                            view.o_2.c(logMessage)
                            callback(com.criteo.publisher.adview.f("Banner failed to close", "close"))
                        }
                    }
                    // A value from g.d outside 0 to 4 matches no case and leaves the callback
                    // uncalled.
                    4 -> callback(com.criteo.publisher.adview.f("Can't close in hidden state", "close"))
                }
            }
            19 -> CriteoNativeLoader.a(target as CriteoNativeLoader, payload as CriteoNativeAd?)
            // Passes the payload string and the action name "playVideo" to r on the target's d.
            20 -> (target as e).run {
                d.r(payload as String, "playVideo")
            }
            21 -> {
                val callbacks = target as ArrayList<*>
                val response = payload as z
                // All queued callbacks are told of the response before any token is rebuilt.
                for (item in callbacks) {
                    val pair = item as Pair<*, *>
                    (pair.first as t).a(pair.second as A)
                }
                // Each pending refresh request is applied to the current token, if it still fits.
                for (requestItem in response.f as ArrayList<*>) {
                    val request = requestItem as com.facebook.f
                    val token = request.b
                    val refreshResult = request.a
                    val permissionsCallSucceeded = request.c
                    val permissions = request.d
                    val declinedPermissions = request.e
                    val expiredPermissions = request.f
                    val refreshInProgress = request.g.d
                    val cToken = refreshResult.c as String?
                    val expiresAt = refreshResult.a
                    val dataAccessExpirationTime = refreshResult.e as Long?
                    val cGraphDomain = refreshResult.d as String?
                    try {
                        val tokenHolder = i.f_3
                        // The refresh is dropped if no token is current, or if the current token
                        // belongs to another user than the one the request was made for.
                        if (tokenHolder.s().c_3 == null) {
                            continue
                        }
                        if (tokenHolder.s().c_3?.userId != token.userId) {
                            continue
                        }
                        // Nothing changed if the permissions call failed and the refresh returned
                        // neither a token nor an expiry.
                        if (!permissionsCallSucceeded.get() && cToken == null && expiresAt == 0) {
                            continue
                        }
                        // Expiry comes from an absolute time in seconds when refreshResult.a is
                        // nonzero, else from a relative duration: with a = 0 and b = 3600 it
                        // becomes now plus one hour; with both 0 the old expiry stays.
                        var expires = token.expires
                        if (refreshResult.a != 0) {
                            expires = Date(refreshResult.a * 1000L)
                        } else if (refreshResult.b != 0) {
                            expires = Date(refreshResult.b * 1000L + Date().time)
                        }
                        // Fields missing from the refresh keep the old token's values, permissions
                        // are replaced only when the permissions call succeeded, and the refresh
                        // time is set to now.
                        val newToken = AccessToken(
                                cToken ?: token.token,
                                token.applicationId,
                                token.userId,
                                if (!permissionsCallSucceeded.get()) token.permissions else permissions,
                                if (!permissionsCallSucceeded.get()) token.declinedPermissions else declinedPermissions,
                                if (!permissionsCallSucceeded.get()) token.expiredPermissions else expiredPermissions,
                                token.source,
                                expires,
                                Date(),
                                if (dataAccessExpirationTime != null) Date(dataAccessExpirationTime * 1000L) else token.dataAccessExpirationTime,
                                cGraphDomain ?: token.graphDomain
                        )
                        // Installs the rebuilt token in place of the current one.
                        tokenHolder.s().d(newToken, true)
                    } finally {
                        // A continue inside try still runs finally, so every request clears its
                        // in-progress flag whether or not the token was replaced.
                        refreshInProgress.set(false)
                    }
                }
            }
            // When the crash-shield check on h returns true, the task does nothing; any Throwable
            // is handed to a_2.a with h instead of leaving run.
            22 -> {
                val accessTokenAppId = target as com.facebook.appevents.b
                val event = payload as com.facebook.appevents.e
                if (com.facebook.internal.instrument.crashshield.a_2.b(h::class.java)) {
                    return
                }
                try {
                    // Events are added under the lock on h.a so concurrent appends and flushes see
                    // one consistent store.
                    synchronized(h.a) {
                        h.a.J(accessTokenAppId)?.a(event)
                    }
                    // More than 100 queued events, for example 101, trigger an immediate flush
                    // unless the flush setting is EXPLICIT_ONLY; otherwise a flush is scheduled 15
                    // seconds out.
                    if (com.google.firebase.heartbeatinfo.e.t() != com.facebook.appevents.j.EXPLICIT_ONLY && h.a.I() > 100) {
                        h.d(o.EVENT_THRESHOLD)
                    } else if (h.c_3 == null) {
                        // A non-null h.c_3 means a flush is already scheduled, so at most one
                        // timer is pending at a time.
                        h.c_3 = h.b.schedule(h.d, 15L, TimeUnit.SECONDS)
                    }
                } catch (t: Throwable) {
                    com.facebook.internal.instrument.crashshield.a_2.a(h::class.java, t)
                }
            }
            23 -> {
                val accessTokenAppId = target as com.facebook.appevents.b
                val event = payload as s
                if (com.facebook.internal.instrument.crashshield.a_2.b(h::class.java)) {
                    return
                }
                try {
                    // Hands the event to com.facebook.appevents.i, behind the same crash shield as
                    // kind 22.
                    com.facebook.appevents.i.t(accessTokenAppId, event)
                } catch (t: Throwable) {
                    com.facebook.internal.instrument.crashshield.a_2.a(h::class.java, t)
                }
            }
            24 -> {
                val context = target as Context
                val logger = payload as l
                val bundle = Bundle()
                var calcBitmask = 0

                // This array and keys must stay parallel, 11 entries each, because the loop
                // indexes both with the same index.
                val libraries = arrayOf("com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share",
                        "com.facebook.places.Places", "com.facebook.messenger.Messenger",
                        "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing",
                        "com.facebook.gamingservices.GamingServices", "com.facebook.all.All",
                        "com.android.billingclient.api.BillingClient",
                        "com.android.vending.billing.IInAppBillingService")
                val keys = arrayOf("core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included",
                        "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included",
                        "all_lib_included", "billing_client_lib_included", "billing_service_lib_included")

                // Each class that can be loaded sets bit index; with only the core and login
                // classes present the mask is 1 | 2 = 3.
                for (index in 0..10) {
                    try {
                        Class.forName(libraries[index])
                        bundle.putInt(keys[index], 1)
                        calcBitmask = calcBitmask or (1 shl index)
                    } catch (ignored: ClassNotFoundException) {
                    }
                }
                // Mode 0 is MODE_PRIVATE.
                val sharedPref = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                // The event is logged only when the set of present libraries differs from the
                // stored mask, so an unchanged install logs nothing.
                if (sharedPref.getInt("kitsBitmask", 0) != calcBitmask) {
                    // The new mask is saved before logging, so a failed log is not retried on the
                    // next run.
                    sharedPref.edit().putInt("kitsBitmask", calcBitmask).apply()
                    if (!com.facebook.internal.instrument.crashshield.a_2.b(logger)) {
                        try {
                            logger.e("fb_sdk_initialize", null, bundle, true, com.facebook.appevents.internal.c.b())
                        } catch (t: Throwable) {
                            com.facebook.internal.instrument.crashshield.a_2.a(logger, t)
                        }
                    }
                }
            }
            // Only EditText views are passed on; any other view is ignored.
            25 -> {
                val view = payload as View
                (target as d).run {
                    if (com.facebook.internal.instrument.crashshield.a_2.b(d::class.java)) {
                        return@run
                    }
                    try {
                        if (view is EditText) {
                            b(view)
                        }
                    } catch (t: Throwable) {
                        com.facebook.internal.instrument.crashshield.a_2.a(d::class.java, t)
                    }
                }
            }
            // Qualifying events are put back at the front of the list returned by j.b(); counting
            // from 0, five such calls prepend and the sixth clears the list and resets the
            // counter.
            26 -> {
                val processedEvents = payload as List<*>
                val eventId = target as Int?
                if (eventId !in com.facebook.appevents.cloudbridge.j.a && eventId in com.facebook.appevents.cloudbridge.j.b) {
                    if (com.facebook.appevents.cloudbridge.j.e >= 5) {
                        com.facebook.appevents.cloudbridge.j.b().clear()
                        com.facebook.appevents.cloudbridge.j.e = 0
                    } else {
                        com.facebook.appevents.cloudbridge.j.b().addAll(0, processedEvents as Collection<Nothing>)
                        com.facebook.appevents.cloudbridge.j.e++
                    }
                }
            }
            27 -> {
                val eventName = target as String
                val parameters = payload as Bundle
                if (com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.codeless.c::class.java)) {
                    return
                }
                try {
                    // A new logger is built for each event from the context r.a() returns.
                    val context = r.a()
                    l(context, null).d(eventName, parameters)
                } catch (t: Throwable) {
                    com.facebook.internal.instrument.crashshield.a_2.a(com.facebook.appevents.codeless.c::class.java, t)
                }
            }
            // Restarts the timer that runs the payload task at once and then every 1000 ms.
            28 -> (target as k).run {
                val timerTask = payload as TimerTask
                if (com.facebook.internal.instrument.crashshield.a_2.b(k::class.java)) {
                    return@run
                }
                try {
                    try {
                        // The previous timer is cancelled first so two timers never run the task
                        // together.
                        c_3?.cancel()
                        // Clearing the stored digest makes the next indexing tree differ from it,
                        // so the first tree after a restart is always sent.
                        d = null
                        c_3 = Timer().apply {
                            scheduleAtFixedRate(timerTask, 0, 1000)
                        }
                    } catch (e2: Exception) {
                        Log.e(k.e_3, "Error scheduling indexing job", e2)
                    }
                } catch (t: Throwable) {
                    com.facebook.internal.instrument.crashshield.a_2.a(k::class.java, t)
                }
            }
            else -> {
                // The target holds an indexing tree as text, and the payload is the object from
                // kind 28 that keeps the last digest sent.
                val indexingTree = target as String
                val obj = payload as k
                if (com.facebook.internal.instrument.crashshield.a_2.b(k::class.java)) {
                    return
                }
                try {
                    // An MD5 digest of the UTF-8 tree detects whether the tree changed since the
                    // last send.
                    val digest = y.J("MD5", indexingTree.toByteArray(Charsets.UTF_8))
                    val accessToken = com.facebook.c.d()
                    // A tree is sent when its digest differs from the stored one or could not be
                    // computed; an identical tree is skipped.
                    if (digest == null || digest != obj.d) {
                        k.e_3
                        // The request is built from the tree, the current access token and r.b(),
                        // and the new digest is passed along with it.
                        obj.b(K.c(indexingTree, accessToken, r.b()), digest)
                    }
                } catch (t: Throwable) {
                    com.facebook.internal.instrument.crashshield.a_2.a(k::class.java, t)
                }
            }
        }
    }
}
