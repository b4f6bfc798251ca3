/*
 * Bundles several unrelated roles into one class, chosen by the kind each constructor sets: a
 * receiver toggle for noisy-audio broadcasts, a MediaCodec adapter factory, a Glide request
 * tracker, a foreground media notification helper, a protobuf extension-field writer, a
 * type-constructor equality check, and gRPC transport callbacks that post work to a channel
 * executor. Every role reads the same three fields, primary, secondary and flag, and casts them to
 * what its own constructor stored. Calling a method on an instance built for another kind
 * therefore fails at the cast. flag holds per-role state: receiver registered, service in
 * foreground, requests paused, transport shut down, one-time setup done, or MessageSet wire
 * format.
 */
package androidx.media3.exoplayer

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Surface
import androidx.core.content.ContextCompat
import com.garlano.ituner.media.service2.AudioFocusMapping
import com.garlano.ituner.media.service2.CoroutineDispatchers
import com.garlano.ituner.media.service2.OnFocusLostJob
import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusState
import com.garlano.ituner.media.service2.dependencies.unavailable.UnavailableDependency
import com.garlano.ituner.media.service2.notification.MediaNotificationBuilder
import com.garlano.ituner.media.service2.session.mapping.MediaServiceDisplayPlayable
import com.cyleren.NetworkTaskHolder
import com.cyleren.ServiceBridge
import io.grpc.internal.Y0
import io.grpc.internal.h2
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ScheduledFuture
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.launch

// Shared holder whose meaning of primary/secondary/flag depends on kind.
open class b : androidx.media3.exoplayer.mediacodec.l, h2, Y0, kotlin.reflect.jvm.internal.impl.types.checker.c {
    /**
     * Selects the role. Only toString branches on it; every other method assumes the caller
     * matched it to the right constructor.
     */
    @JvmField
    val kind: Int

    /**
     * Role-specific payload, such as a Context, Service, weak request set, codec thread supplier,
     * extension iterator, focus state or lock object.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role-specific slot, such as the receiver, notification builder, pending request list,
     * gRPC channel, current extension entry or presenter.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Starts false in every constructor except the four-argument and descriptor ones, which take
     * it from the caller.
     */
    @JvmField
    var flag: Boolean = false

    /**
     * The argument order is secondary before primary, the reverse of the field order.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.flag = false
        this.primary = primary
    }

    /**
     * Sets all four fields directly.
     */
    constructor(primary: Any?, secondary: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.flag = flag
    }

    /**
     * Kind 14: a() compares type constructors against this descriptor pair, and flag is passed on
     * to that comparison.
     */
    constructor(
        primary: kotlin.reflect.jvm.internal.impl.descriptors.b,
        secondary: kotlin.reflect.jvm.internal.impl.descriptors.b,
        flag: Boolean
    ) {
        this.kind = 14
        this.flag = flag
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 6: flag false means the service has not yet been started in the foreground by
     * moveToForeground.
     */
    constructor(service: Service, notificationBuilder: MediaNotificationBuilder) {
        this.kind = 6
        this.primary = service
        this.secondary = notificationBuilder
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Creating notification helper")
    }

    /**
     * The byte only selects this overload. Kind 7 gets a weak-keyed set of tracked requests and a
     * strong list of requests held back while paused. Any other kind leaves primary and secondary
     * null.
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                this.primary = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
                this.secondary = ArrayList<Any?>()
            }
            else -> {
            }
        }
    }

    /**
     * Kind 0 keeps the application context, so the receiver registration is tied to it rather than
     * to the caller's context. The receiver is built with variant 0 and this listener.
     */
    constructor(context: Context, handler: Handler, listener: G) {
        this.kind = 0
        this.primary = context.applicationContext
        this.secondary = a_2(this, handler, listener, 0)
    }

    /**
     * Kind 8 has the same shape as kind 0, but builds the receiver with variant 1 and this
     * listener type.
     */
    constructor(context: Context, handler: Handler, listener: com.google.android.exoplayer2.n) {
        this.kind = 8
        this.primary = context.applicationContext
        this.secondary = a_2(this, handler, listener, 1)
    }

    /**
     * Kind 2: f() draws the adapter's HandlerThread from primary and the fallback enqueuer's
     * thread from secondary. flag chooses the enqueuer and can only be set through a direct field
     * write.
     */
    constructor(trackType: Int) {
        this.kind = 2
        val callbackThread = androidx.media3.exoplayer.mediacodec.b(trackType, 0)
        val queueingThread = androidx.media3.exoplayer.mediacodec.b(trackType, 1)
        this.primary = callbackThread
        this.secondary = queueingThread
        this.flag = false
    }

    /**
     * Kind 3 wraps a data source delegate.
     */
    constructor(delegate: androidx.media3.datasource.e) {
        this.kind = 3
        this.primary = delegate
        this.secondary = com.google.firebase.heartbeatinfo.e(9)
    }

    /**
     * Kind 13: builds an iterator over the message's extension fields, wrapped in r when the field
     * set reports a lazy field. The first entry is preloaded into secondary so writeFields can
     * peek at its number. An empty field set leaves secondary null, so writeFields then writes
     * nothing.
     */
    constructor(message: kotlin.reflect.jvm.internal.impl.protobuf.k) {
        this.kind = 13
        val extensions = message.b
        val hasLazyField = extensions.c
        val fields = extensions.a
        val iterator: Iterator<*>
        if (hasLazyField) {
            val entries = fields.entries.iterator()
            val lazyIterator = kotlin.reflect.jvm.internal.impl.protobuf.r()
            iterator = lazyIterator
            lazyIterator.c = entries
        } else {
            iterator = fields.entries.iterator()
        }
        this.primary = iterator
        if (iterator.hasNext()) {
            this.secondary = iterator.next() as Map.Entry<*, *>
        }
        this.flag = false
    }

    /**
     * Kind 5: primary stays null until set, and shouldPlay treats a null focus state as "follow
     * playWhenReady".
     */
    constructor(presenter: PlaybackPresenter) {
        this.kind = 5
        this.secondary = presenter
    }

    /**
     * Kind 12 stores only primary. setFuture locks on it, so it must be non-null there.
     */
    constructor(primary: Any?) {
        this.kind = 12
        this.primary = primary
    }

    /**
     * Identical constructors match at once. When both declaration descriptors are V, the result
     * comes from resolve.b.b.d, given flag and the stored descriptor pair wrapped together. Any
     * other combination returns false.
     */
    override fun a(c1: kotlin.reflect.jvm.internal.impl.types.L, c2: kotlin.reflect.jvm.internal.impl.types.L): Boolean {
        val first = primary as kotlin.reflect.jvm.internal.impl.descriptors.b
        val second = secondary as kotlin.reflect.jvm.internal.impl.descriptors.b
        if (c1 == c2) {
            return true
        }
        val firstDescriptor = c1.b()
        val secondDescriptor = c2.b()
        return if (firstDescriptor is kotlin.reflect.jvm.internal.impl.descriptors.V &&
            secondDescriptor is kotlin.reflect.jvm.internal.impl.descriptors.V
        ) {
            kotlin.reflect.jvm.internal.impl.resolve.b.b.d(
                firstDescriptor,
                secondDescriptor,
                flag,
                kotlin.coroutines.e(1, first, second)
            )
        } else {
            false
        }
    }

    /**
     * Null counts as removed. Both collections are always checked, because the list removal is the
     * first operand and is always evaluated. The request is cleared through c() only when either
     * collection held it, and the return value reports that.
     */
    fun clearAndRemove(request: com.bumptech.glide.request.b?): Boolean {
        var removed = true
        if (request == null) {
            return true
        }
        @Suppress("UNCHECKED_CAST")
        val removedFromSet = (primary as MutableSet<Any?>).remove(request)
        @Suppress("UNCHECKED_CAST")
        if (!(secondary as ArrayList<Any?>).remove(request) && !removedFromSet) {
            removed = false
        }
        if (removed) {
            (request as com.bumptech.glide.request.e).c()
        }
        return removed
    }

    // The app-open factory (kind 4) is AppOpenAdsFactory.

    override fun e(status: io.grpc.l0) {
        // Sets flag before posting the task, because o() checks that shutdown was already
        // reported.
        val channel = secondary as io.grpc.internal.t0
        channel.j.g(
            2,
            "{0} SHUTDOWN with {1}",
            (primary as io.grpc.internal.F).d(),
            io.grpc.internal.t0.k(status)
        )
        this.flag = true
        val task = io.grpc.internal.e(19, this, status)
        channel.l_2.execute(task)
    }

    @Throws(IOException::class)
    override fun f(configuration: androidx.appcompat.widget.w): androidx.media3.exoplayer.mediacodec.c {
        // The codec is created by name. On any exception the catch releases the adapter if one was
        // built, otherwise the bare codec, and then rethrows, so a failed configure does not leave
        // a codec allocated.
        val codecName = (configuration.b_3 as androidx.media3.exoplayer.mediacodec.o).a
        var adapter: androidx.media3.exoplayer.mediacodec.c? = null
        var codec: MediaCodec? = null
        try {
            Trace.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)
            val bufferEnqueuer: androidx.media3.exoplayer.mediacodec.n
            val flags: Int
            // The asynchronous-queueing path with flags 4 needs flag set and API 34 or higher. On
            // API 34 exactly it also needs H.l to accept the format field. Example: flag set, API
            // 34, H.l false, so the HandlerThread enqueuer is used with flags 0.
            if (flag && androidx.media3.common.util.A.a >= 34 &&
                (androidx.media3.common.util.A.a >= 35 ||
                    androidx.media3.common.H.l((configuration.d_3 as androidx.media3.common.o).o))
            ) {
                bufferEnqueuer = com.android.billingclient.api.f(codec, 9)
                flags = 4
            } else {
                bufferEnqueuer = androidx.media3.exoplayer.mediacodec.e(
                    codec,
                    (secondary as com.google.common.base.u<*>).get() as HandlerThread
                )
                flags = 0
            }
            adapter = androidx.media3.exoplayer.mediacodec.c(
                codec,
                (primary as com.google.common.base.u<*>).get() as HandlerThread,
                bufferEnqueuer,
                configuration.h_2 as UnavailableDependency?
            )
            Trace.endSection()
            val surface = configuration.f_3 as Surface?
            // Flag 8 requests a detached surface when none is given.
            val adapterFlags = if (surface == null &&
                (configuration.b_3 as androidx.media3.exoplayer.mediacodec.o).h &&
                androidx.media3.common.util.A.a >= 35
            ) flags or 8 else flags
            androidx.media3.exoplayer.mediacodec.c.b(
                adapter,
                configuration.c_3 as MediaFormat?,
                surface,
                configuration.g_3 as MediaCrypto?,
                adapterFlags
            )
            return adapter
        } catch (e: Exception) {
            val created = adapter
            if (created == null) {
                codec?.release()
            } else {
                created.release()
            }
            throw e
        }
    }

    /**
     * Logs readiness, then posts r0 in mode 0 to the channel's executor so the follow-up runs
     * there rather than on the calling thread.
     */
    override fun h() {
        val channel = secondary as io.grpc.internal.t0
        channel.j.f(2, "READY")
        val task = io.grpc.internal.r0(this, 0)
        channel.l_2.execute(task)
    }

    /**
     * Forwards the in-use change as a task on the channel executor, carrying this holder's
     * transport.
     */
    override fun j(inUse: Boolean) {
        val transport = primary as io.grpc.internal.p0
        val channel = secondary as io.grpc.internal.t0
        val task = androidx.lifecycle.h0(channel, transport, inUse, 3)
        channel.l_2.execute(task)
    }

    /**
     * When the channel's k collection is empty, the call options come back unchanged.
     */
    override fun l(callOptions: io.grpc.b): io.grpc.b {
        val iterator = (secondary as io.grpc.internal.t0).k.iterator()
        if (iterator.hasNext()) {
            android.support.v4.media.g.x(iterator.next())
            throw NullPointerException()
        }
        return callOptions
    }

    /**
     * The Runnable in primary runs only on the first call, and flag marks it as done. Each call
     * then takes one stream from the bridge's queue, and returns null once the queue is empty.
     */
    override fun next(): InputStream? {
        if (!flag) {
            (primary as Runnable).run()
            flag = true
        }
        val bridge = (secondary as NetworkTaskHolder).serviceBridge as ServiceBridge
        return (bridge.pendingStreams as ArrayDeque<*>).poll() as InputStream?
    }

    override fun o() {
        // Enforces the order e() then o(): terminating before shutdown fails this precondition.
        com.google.common.base.b.k("transportShutdown() must be called before transportTerminated().", flag)
        val channel = secondary as io.grpc.internal.t0
        val logger = channel.j
        val transport = primary as io.grpc.internal.F
        logger.g(2, "{0} Terminated", transport.d())
        // Drops the transport from the channel's registry by its id before posting the not-in-use
        // update.
        channel.h.c.remove(transport.d().c)
        val task = androidx.lifecycle.h0(channel, transport as io.grpc.internal.p0, false, 3)
        val executor = channel.l_2
        executor.execute(task)
        val iterator = channel.k.iterator()
        if (iterator.hasNext()) {
            android.support.v4.media.g.x(iterator.next())
            transport.f()
            throw NullPointerException()
        }
        // Posted after the in-use update on the same executor, so it runs after that update.
        executor.execute(io.grpc.internal.r0(this, 1))
    }

    /**
     * Stops the service and clears flag, so the next moveToForeground starts the service again.
     */
    fun destroyNotification() {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Will call destroyNotification()")
        val service = primary as Service
        // Passes 1 to n0.a, where moveToBackground passes 2.
        androidx.core.app.n0.a(service, 1)
        service.stopSelf()
        this.flag = false
    }

    /**
     * The focus handling runs as OnFocusLostJob on the presenter's coroutine scope with the shared
     * dispatcher, and receives this holder so the job can reach shouldPlay.
     */
    fun onFocusLost(focusState: AudioFocusState?) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("onFocusLost $focusState    before check")
        val dispatcher = CoroutineDispatchers.dispatcher
        val presenter = secondary as PlaybackPresenter
        presenter.launch(dispatcher, block = OnFocusLostJob(focusState, presenter, this, null))
    }

    /**
     * Each request that reports neither f() nor e() is cleared with c(). It is restarted with a()
     * at once when not paused, or queued in the pending list while flag marks the tracker paused.
     */
    fun restartRequests() {
        for (request in com.bumptech.glide.util.l.d(primary as Set<*>)) {
            val tracked = request as com.bumptech.glide.request.e
            if (!tracked.f() && !tracked.e()) {
                tracked.c()
                if (!flag) {
                    tracked.a()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (secondary as ArrayList<Any?>).add(tracked)
                }
            }
        }
    }

    /**
     * Unregisters only if setEnabled registered the receiver. Android throws for a receiver that
     * is not registered, so the flag check prevents a second call from failing.
     */
    fun unregister() {
        if (flag) {
            (primary as Context).unregisterReceiver(secondary as a_2)
            flag = false
        }
    }

    /**
     * Idempotent: two setEnabled(true) calls register once, and setEnabled(false) while
     * unregistered does nothing.
     */
    fun setEnabled(enabled: Boolean) {
        val receiver = secondary as a_2
        val context = primary as Context
        if (enabled && !flag) {
            // The filter matches android.media.AUDIO_BECOMING_NOISY, the broadcast for audio
            // output about to switch, such as headphones being unplugged.
            context.registerReceiver(receiver, IntentFilter("android.media.AUDIO_BECOMING_NOISY"))
            flag = true
        } else if (!enabled && flag) {
            context.unregisterReceiver(receiver)
            flag = false
        }
    }

    override fun toString(): String {
        return when (kind) {
            // For the request tracker, reports the weak set's size and whether requests are
            // paused.
            7 -> super.toString() + "{numRequests=" + (primary as Set<*>).size + ", isPaused=" + flag + "}"
            else -> super.toString()
        }
    }

    /**
     * Locks on primary. The future is stored only while flag is false, so once flag is set, later
     * futures are not kept.
     */
    fun setFuture(future: ScheduledFuture<*>?) {
        synchronized(primary as Any) {
            if (!flag) {
                secondary = future
            }
        }
    }

    /**
     * A null focus state defers to the presenter's playWhenReady. Otherwise the mapped branch
     * decides: 1 or 2 means play, 3 means do not, and any other value throws.
     */
    fun shouldPlay(): Boolean {
        val focusState = primary as AudioFocusState?
        val branch = if (focusState == null) {
            -1
        } else {
            AudioFocusMapping.`$SwitchMap$com$garlano$ituner$media$service2$dependencies$audiofocus$AudioFocusState`[focusState.ordinal]
        }
        return when (branch) {
            -1 -> (secondary as PlaybackPresenter).playWhenReady
            1, 2 -> true
            3 -> false
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun moveToForeground(playbackStateCompat: PlaybackStateCompat?, playable: MediaServiceDisplayPlayable?) {
        // The notification is built first, so the same instance serves both the foreground start
        // and the API 34+ path.
        val notification = (secondary as MediaNotificationBuilder).buildNotification(playbackStateCompat, playable)
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
            .log("Will call moveToForegroundIfNecessary()   wasInForeground=${this.flag}")
        val wasInForeground = this.flag
        val granted = true
        val service = primary as Service
        // startForegroundService is called only on the first move, and flag keeps later calls from
        // starting the service again.
        if (!wasInForeground) {
            ContextCompat.startForegroundService(service, Intent(service, service.javaClass))
            this.flag = true
        }
        if (Build.VERSION.SDK_INT >= 34) {
            val locationPermissions = arrayOf(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
            // Media playback (2), plus location (8) when a location permission and the location service type are granted.
            var serviceType = 2
            // The first granted location permission decides the type. Example: coarse denied, fine
            // granted, FOREGROUND_SERVICE_LOCATION granted gives 10. With fine granted but
            // FOREGROUND_SERVICE_LOCATION denied, the type stays 2.
            for (permission in locationPermissions) {
                if (ContextCompat.checkSelfPermission(service, permission) != 0) {
                    continue
                }
                if (ContextCompat.checkSelfPermission(service, "android.permission.FOREGROUND_SERVICE_LOCATION") == 0) {
                    serviceType = 10
                }
                break
            }
            // Failures from the typed start are caught rather than rethrown, so a rejected service
            // type does not crash playback.
            val result = runCatching {
                androidx.media3.exoplayer.audio.t.j(service, notification, serviceType)
            }
            if (result.exceptionOrNull() != null) {
                // Retries through t.i without a service type, then records the permission state as
                // Crashlytics keys for diagnosis.
                androidx.media3.exoplayer.audio.t.i(service, notification)
                val coarseGranted = ContextCompat.checkSelfPermission(
                    service,
                    "android.permission.ACCESS_COARSE_LOCATION"
                ) == 0
                val fineGranted = ContextCompat.checkSelfPermission(
                    service,
                    "android.permission.ACCESS_FINE_LOCATION"
                ) == 0
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("COARSE_LOCATION", coarseGranted.toString())
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("FINE_LOCATION", fineGranted.toString())
                if (Build.VERSION.SDK_INT >= 34) {
                    val locationServiceGranted = if (ContextCompat.checkSelfPermission(
                            service,
                            "android.permission.FOREGROUND_SERVICE_LOCATION"
                        ) != 0
                    ) false else granted
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("FOREGROUND_SERVICE_LOCATION", locationServiceGranted.toString())
                    return
                }
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("FOREGROUND_SERVICE_LOCATION", "NOOP")
            }
            return
        }
        // Below API 34 the service starts in the foreground under notification id 34, the id
        // moveToBackground reposts to.
        service.startForeground(34, notification)
    }

    /**
     * Passes 2 to n0.a and clears flag, then posts the rebuilt notification under the same id 34,
     * so the notification stays current while the service is out of the foreground.
     */
    fun moveToBackground(playbackStateCompat: PlaybackStateCompat?, playable: MediaServiceDisplayPlayable?) {
        androidx.core.app.n0.a(primary as Service, 2)
        this.flag = false
        val notificationBuilder = secondary as MediaNotificationBuilder
        val notification = notificationBuilder.buildNotification(playbackStateCompat, playable)
        notificationBuilder.notificationManager.notify(34, notification)
    }

    // Writes the pending extension fields whose number is below fieldNumber.
    fun writeFields(fieldNumber: Int, output: androidx.media3.extractor.mp4.d) {
        // Stops at the first entry whose number is at least fieldNumber and leaves it in
        // secondary, so successive calls must pass increasing field numbers to interleave
        // extensions with regular fields.
        while (true) {
            val current = secondary as Map.Entry<*, *>?
            if (current == null ||
                (current.key as kotlin.reflect.jvm.internal.impl.protobuf.l).b >= fieldNumber
            ) {
                return
            }
            val descriptor = (secondary as Map.Entry<*, *>).key as kotlin.reflect.jvm.internal.impl.protobuf.l
            val messageSetWireFormat = this.flag
            var size = 0
            // Repeated fields and non-message types use the regular encoding even in MessageSet
            // mode.
            if (messageSetWireFormat &&
                descriptor.c.b == kotlin.reflect.jvm.internal.impl.protobuf.M.MESSAGE &&
                !descriptor.d
            ) {
                val value = (secondary as Map.Entry<*, *>).value as kotlin.reflect.jvm.internal.impl.protobuf.a_2
                // The arguments (1,3), (2,0), the extension number, (3, value) and (1,4) follow
                // the protobuf MessageSet item layout: an item group as field 1, the type id as
                // field 2, the message as field 3, and the group end.
                output.A(1, 3)
                output.A(2, 0)
                output.y(descriptor.b)
                output.r(3, value)
                output.A(1, 4)
            } else {
                val value = (secondary as Map.Entry<*, *>).value
                val type = descriptor.c
                val repeated = descriptor.d
                val number = descriptor.b
                if (repeated) {
                    val list = value as List<*>
                    // Packed encoding uses wire type 2, one tag and a length prefix. The length is
                    // summed before any element is written. Example: elements whose sizes are 1, 2
                    // and 1 give a prefix of 4.
                    if (descriptor.f) {
                        output.A(number, 2)
                        for (element in list) {
                            size += kotlin.reflect.jvm.internal.impl.protobuf.h.c(type, element)
                        }
                        output.y(size)
                        for (element in list) {
                            kotlin.reflect.jvm.internal.impl.protobuf.h.k(output, type, element)
                        }
                    } else {
                        for (element in list) {
                            // Groups use start tag wire type 3 and end tag wire type 4 around the
                            // message body, and have no length prefix.
                            if (type == kotlin.reflect.jvm.internal.impl.protobuf.L.GROUP) {
                                val group = element as kotlin.reflect.jvm.internal.impl.protobuf.a_2
                                output.A(number, 3)
                                group.d(output)
                                output.A(number, 4)
                                continue
                            }
                            // type.c supplies the wire type for this field's tag.
                            output.A(number, type.c)
                            kotlin.reflect.jvm.internal.impl.protobuf.h.k(output, type, element)
                        }
                    }
                } else if (type == kotlin.reflect.jvm.internal.impl.protobuf.L.GROUP) {
                    val group = value as kotlin.reflect.jvm.internal.impl.protobuf.a_2
                    output.A(number, 3)
                    group.d(output)
                    output.A(number, 4)
                } else {
                    output.A(number, type.c)
                    kotlin.reflect.jvm.internal.impl.protobuf.h.k(output, type, value)
                }
            }
            // Advances to the next entry. Setting secondary to null at the end makes every later
            // call return at once.
            val iterator = primary as Iterator<*>
            if (iterator.hasNext()) {
                secondary = iterator.next() as Map.Entry<*, *>
                continue
            }
            secondary = null
        }
    }
}
