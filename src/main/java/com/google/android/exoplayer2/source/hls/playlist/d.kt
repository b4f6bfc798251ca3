/*
 * A single class serves many unrelated roles. Each constructor fixes an integer tag and puts the
 * role's collaborators in the untyped slots theTask and next. The shared overrides (a_6, b, a,
 * onComplete, onError, onSuccess, toString) branch on tag. Plain methods simply cast the slots to
 * the types their role needs. The roles include converting between Location and n0 records,
 * mapping stored P2 rows to typed j2 results, DHCP and network queries, Rx callback forwarding, a
 * cross-process file lock, Remote Config rollout state, Crashlytics settings, a capped event list
 * and per-thread traffic tags. A method only works on an instance built by the matching
 * constructor; otherwise its casts throw ClassCastException. Some calls are paired and must run in
 * order: acquireLock before release, and tagThread before restoreThreadTag.
 */
@file:Suppress("UNCHECKED_CAST")

package com.google.android.exoplayer2.source.hls.playlist

import android.Manifest.permission
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.k
import androidx.core.view.K0
import androidx.core.view.y
import androidx.core.view.z
import androidx.datastore.core.A
import androidx.datastore.preferences.protobuf.O
import com.garlano.coreprovider.billing.QueuedAction
import com.google.android.exoplayer2.mediacodec.u
import com.google.android.exoplayer2.upstream.D
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.cyleren.A0
import com.cyleren.B5
import com.cyleren.B6
import com.cyleren.C5
import com.cyleren.E6
import com.cyleren.F2
import com.cyleren.G0
import com.cyleren.H0
import com.cyleren.J1
import com.cyleren.M3
import com.cyleren.N1
import com.cyleren.O0
import com.cyleren.P0
import com.cyleren.P2
import com.cyleren.R8
import com.cyleren.U4
import com.cyleren.V4
import com.cyleren.X1
import com.cyleren.Y0
import com.cyleren.Y2
import com.cyleren.Z3
import com.cyleren.a1
import com.cyleren.c4
import com.cyleren.c9
import com.cyleren.h6
import com.cyleren.i2
import com.cyleren.j2
import com.cyleren.j7
import com.cyleren.m1
import com.cyleren.m7
import com.cyleren.n0
import com.cyleren.n2
import com.cyleren.r0
import com.cyleren.t1
import com.cyleren.t3
import com.cyleren.t7
import com.cyleren.v
import com.cyleren.w6
import com.cyleren.w7
import com.cyleren.y4
import com.tappx.a.S6
import io.grpc.m0
import io.cyvonex.geolocation.receiver.LocationFusedReceiver
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.t
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import org.json.JSONObject

/**
 * The overridden methods read tag to pick a branch, so one instance acts only in the role its
 * constructor set up; tags 24 and 25 are tested but only reach an instance through the
 * constructors that take tag as an argument.
 */
class d : o, com.google.android.exoplayer2.upstream.m, z, SuccessContinuation<Any?, Any?>, c4, S6,
    io.reactivex.b, io.reactivex.j<Any?>, t<Any?>
{
    /**
     * Fixed at construction and never changed; every when in the class switches on it, and
     * unlisted values fall through to each when's else branch.
     */
    @JvmField
    val tag: Int
    @JvmField
    var theTask: Any? = null
    @JvmField
    var next: Any? = null

    /**
     * Each of these DHCP getters calls dhcpInfo again, so every read makes a fresh platform query
     * and yields null whenever dhcpInfo does.
     */
    val dns1: Int?
        get() {
            val info = dhcpInfo
            return info?.dns1
        }

    /**
     * Returns null unless c on the k in next returns true for ACCESS_WIFI_STATE and theTask holds
     * a WifiManager; a null WifiManager also gives null rather than throwing.
     */
    val dhcpInfo: DhcpInfo?
        get() {
            var data: DhcpInfo? = null

            if ((next as k).c(permission.ACCESS_WIFI_STATE))
            {
                val wm = theTask as WifiManager?
                if (wm != null)
                {
                    data = wm.dhcpInfo
                }
            }
            return data
        }

    val gateway: Int?
        get() {
            val info = dhcpInfo
            return info?.gateway
        }

    val ipAddress: Int?
        get() {
            val info = dhcpInfo
            return info?.ipAddress
        }

    val leaseDuration: Int?
        get() {
            val info = dhcpInfo
            return info?.leaseDuration
        }

    val netmask: Int?
        get() {
            val info = dhcpInfo
            return info?.netmask
        }

    val serverAddress: Int?
        get() {
            val info = dhcpInfo
            return info?.serverAddress
        }

    val dns2: Int?
        get() {
            val info = dhcpInfo
            return info?.dns2
        }

    /**
     * Both slots stay null, so only members that do not cast theTask or next can run on such an
     * instance.
     */
    constructor(tag: Int)
    {
        this.tag = tag
    }

    /**
     * General form used by acquireLock (tag 6, channel, lock) and by any role whose collaborators
     * are passed in directly, including the Rx forwarding tags 24 and 25.
     */
    constructor(tag: Int, theTask: Any?, next: Any?)
    {
        this.tag = tag
        this.theTask = theTask
        this.next = next
    }

    /**
     * Note that next comes before theTask here, the reverse of the three-argument constructor;
     * flag is not stored.
     */
    constructor(next: Any?, theTask: Any?, flag: Boolean, tag: Int)
    {
        this.tag = tag
        this.next = next
        this.theTask = theTask
    }

    /**
     * Tag 27: theTask holds the factory and next a thread-safe map from class to created value,
     * both used by getOrCreate.
     */
    constructor(factory: (Class<*>) -> Any?)
    {
        this.tag = 27
        this.theTask = factory
        this.next = ConcurrentHashMap<Class<*>, Any?>()
    }

    /**
     * Tag 14: the map in next records each thread's previous traffic tag for tagThread and
     * restoreThreadTag, and the config's f() decides whether they act at all.
     */
    constructor(config: androidx.constraintlayout.core.parser.h?)
    {
        this.tag = 14
        this.theTask = config
        this.next = HashMap<Long, Int>()
    }

    /**
     * Tag 12: dependencyVersion reads theTask and next from here.
     */
    constructor(
        dependencyChecker: com.criteo.publisher.advancednative.i?,
        exoPlayerVersionProvider: com.criteo.publisher.h?,
        media3VersionProvider: com.google.android.exoplayer2.source.hls.c?
    )
    {
        this.tag = 12
        this.theTask = dependencyChecker
        this.next = exoPlayerVersionProvider
    }

    /**
     * Tag 18: the mapper and error reporter are stored for the role and are not read by any method
     * shown.
     */
    constructor(testConfigMapper: com.google.android.exoplayer2.audio.n, errorReporter: u?)
    {
        this.tag = 18
        this.theTask = testConfigMapper
        this.next = errorReporter
    }

    /**
     * Tag 17: the fresh ArrayList<E6> is the shared event log; recordTask, containsEvent,
     * trimCoreEvents and trimEvents all synchronize on it.
     */
    constructor(clock: com.google.android.exoplayer2.source.h?)
    {
        this.tag = 17
        this.theTask = clock
        this.next = ArrayList<E6>()
    }

    /**
     * Tag 10: a_6 and b use the mapper in next to turn stored P2 rows into j2 results and back.
     */
    constructor(clock: com.google.android.exoplayer2.source.h?, jobResultMapper: i2)
    {
        this.tag = 10
        this.theTask = clock
        this.next = jobResultMapper
    }

    constructor(crossTaskDelayConfigJsonMapper: v, errorReporter: u?)
    {
        this.tag = 16
        this.theTask = crossTaskDelayConfigJsonMapper
        this.next = errorReporter
    }

    /**
     * Tag 8: applyConfig walks the repository map in next and then drives the G0 in theTask.
     */
    constructor(
        phoneStateManager: G0?,
        telephonyPhoneStateRepositories: LinkedHashMap<*, *>,
        mlvisDiskLogger: com.criteo.publisher.advancednative.i
    )
    {
        this.tag = 8
        this.theTask = phoneStateManager
        this.next = telephonyPhoneStateRepositories
    }

    /**
     * Tag 15: mapConfig uses the F2 in theTask to turn the test_servers array into server entries.
     */
    constructor(serverResponseTestServerConfigMapper: F2, errorReporter: u?)
    {
        this.tag = 15
        this.theTask = serverResponseTestServerConfigMapper
        this.next = errorReporter
    }

    /**
     * Tag 22: toString reports the value copied into theTask as the request url.
     */
    constructor(builder: com.google.android.exoplayer2.source.chunk.b)
    {
        this.tag = 22
        this.theTask = builder.c
        this.next = com.google.android.exoplayer2.source.hls.c(builder.d as androidx.media3.exoplayer.text.c)
    }

    /**
     * Tag 4: the null check runs before any slot is assigned, so a null url fails fast with
     * IllegalArgumentException; parseSettingsResponse later uses the url in its log messages.
     */
    constructor(url: String?, errorReporter: u?)
    {
        this.tag = 4
        if (url == null)
        {
            throw IllegalArgumentException("url must not be null.")
        }
        this.next = errorReporter
        this.theTask = url
    }

    /**
     * Tag 1: keeps the application context rather than the one passed in, so the instance never
     * keeps a shorter-lived component context reachable; createDataSource reads both slots.
     */
    constructor(context: Context)
    {
        this.tag = 1
        val baseFactory = androidx.media3.extractor.mp4.d()
        this.theTask = context.applicationContext
        this.next = baseFactory
    }

    /**
     * Tag 29: theTask holds the class internal name that addFunction prefixes to every key it
     * writes into the registry.
     */
    constructor(registry: com.google.firebase.inappmessaging.display.dagger.internal.b?, className: String)
    {
        this.tag = 29
        this.next = registry
        this.theTask = className
    }

    /**
     * Tag 21: cancelFuture later uses both the call and the future.
     */
    constructor(call: m0?, future: ScheduledFuture<*>?)
    {
        this.tag = 21
        this.theTask = call
        com.google.common.base.b.h(future, "future")
        this.next = future
    }

    /**
     * For tag 10 this maps a stored P2 row to a typed j2 result; for every other tag it turns a
     * platform Location into an n0 record, the reverse of b.
     */
    override fun a_6(input: Any?): Any?
    {
        when (tag)
        {
            10 ->
            {
                val item = input as P2?
                var result: j2? = null
                if (item != null)
                {
                    // The row's type string resolves through Y0.a; an unresolved type gives index
                    // -1, otherwise the enum ordinal is looked up in the generated switch map.
                    val type = Y0.a(item.d)
                    val typeIndex = if (type == null) -1 else O0.`$SwitchMap$com$cyleren$Z0`[type.ordinal]
                    val mapper = next as i2
                    val id = item.a
                    val data = item.f_3
                    // A stored result that fails to parse is dropped.
                    when (typeIndex)
                    {
                        -1, in 20..31 -> {}
                        // Index -1 or 20 to 31 leaves the result null; any other index not handled
                        // below throws NoWhenBranchMatchedException. For example, a row whose type
                        // Y0.a cannot resolve gets -1 and yields null.
                        1 -> try {
                            val parsed = mapper.b(data) as H0?
                            if (parsed != null) {
                                result = H0.i(parsed, id)
                            }
                        } catch (e: Exception) {
                        }
                        2 -> try {
                            val parsed = mapper.b(data) as t3?
                            if (parsed != null) {
                                result = t3.i(parsed, id)
                            }
                        } catch (e: Exception) {
                        }
                        3 -> try {
                            val parsed = mapper.b(data) as m7?
                            if (parsed != null) {
                                result = parsed.i(id)
                            }
                        } catch (e: Exception) {
                        }
                        4 -> try {
                            val parsed = mapper.b(data) as A0?
                            if (parsed != null) {
                                result = A0.i(parsed, id)
                            }
                        } catch (e: Exception) {
                        }
                        5 -> try {
                            val parsed = mapper.b(data) as n2?
                            if (parsed != null) {
                                result = n2.i(parsed, id)
                            }
                        } catch (e: Exception) {
                        }
                        6 -> try {
                            val parsed = mapper.b(data) as N1?
                            if (parsed != null) {
                                result = N1.i(parsed, id)
                            }
                        } catch (e: Exception) {
                        }
                        7 -> try {
                            val parsed = mapper.b(data) as j7?
                            if (parsed != null) {
                                // Copies the parsed result with the row's id and fixed extra
                                // arguments.
                                result = j7.i(parsed, id, null, 524286)
                            }
                        } catch (e: Exception) {
                        }
                        8 -> try {
                            val parsed = mapper.b(data) as t7?
                            val newId = item.a
                            if (parsed != null) {
                                // Types 8 and 18 are rebuilt through their constructors instead of
                                // an i copy, taking the row's id in place of the parsed one.
                                result = t7(newId, parsed.b, parsed.f_3, parsed.c, parsed.d, parsed.e, parsed.g)
                            }
                        } catch (e: Exception) {
                        }
                        9 -> try {
                            val parsed = mapper.b(data) as c9?
                            if (parsed != null) {
                                result = c9.i(parsed, id)
                            }
                        } catch (e: Exception) {
                        }
                        10 -> try {
                            val parsed = mapper.b(data) as C5?
                            if (parsed != null) {
                                result = C5.i(parsed, id)
                            }
                        } catch (e: Exception) {
                        }
                        11 -> try {
                            val parsed = mapper.b(data) as w7?
                            if (parsed != null) {
                                result = w7.i(parsed, id)
                            }
                        } catch (e: Exception) {
                        }
                        12 -> try {
                            val parsed = mapper.b(data) as w6?
                            if (parsed != null) {
                                result = w6.i(parsed, id)
                            }
                        } catch (e: Exception) {
                        }
                        13 -> try {
                            val parsed = mapper.b(data) as R8?
                            if (parsed != null) {
                                result = R8.i(parsed, id)
                            }
                        } catch (e: Exception) {
                        }
                        14 -> try {
                            val parsed = mapper.b(data) as h6?
                            if (parsed != null) {
                                result = h6.i(parsed, id)
                            }
                        } catch (e: Exception) {
                        }
                        15 -> try {
                            val parsed = mapper.b(data) as com.cyleren.o?
                            if (parsed != null) {
                                result = com.cyleren.o.i(parsed, id)
                            }
                        } catch (e: Exception) {
                        }
                        16 -> try {
                            val parsed = mapper.b(data) as U4?
                            if (parsed != null) {
                                result = U4.i(parsed, id)
                            }
                        } catch (e: Exception) {
                        }
                        17 -> try {
                            val parsed = mapper.b(data) as m1?
                            if (parsed != null) {
                                result = m1.i(parsed, id)
                            }
                        } catch (e: Exception) {
                        }
                        18 -> try {
                            val parsed = mapper.b(data) as M3?
                            val newId = item.a
                            if (parsed != null) {
                                // Passes parsed.d before parsed.c, so the constructor's third and
                                // fourth parameters receive them in that order; keep this if the
                                // fields change.
                                result = M3(newId, parsed.b, parsed.d, parsed.c, parsed.e, parsed.f_3, parsed.g)
                            }
                        } catch (e: Exception) {
                        }
                        19 -> try {
                            val parsed = mapper.b(data) as r0?
                            if (parsed != null) {
                                result = r0.i(parsed, id, null, 126)
                            }
                        } catch (e: Exception) {
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // The result is null for a null row, an unresolved or ignored type, a parse
                // failure, or a mapper that returns null.
                return result
            }
            else ->
            {
                val location = input as Location
                val extras = location.extras
                // Missing extras or a missing satellites key both give 0; b writes the key back
                // only when the count is positive, so the round trip stays consistent.
                val satellites = extras?.getInt("satellites", 0) ?: 0
                // Converts nanoseconds to milliseconds with truncation: 5,000,000,123 ns gives
                // 5000 ms, so a trip through b loses the sub-millisecond part.
                val elapsedMillis = TimeUnit.MILLISECONDS.convert(location.elapsedRealtimeNanos, TimeUnit.NANOSECONDS)
                // The clock only supplies the wall time.
                next as com.google.android.exoplayer2.source.h
                val currentTimeMillis = System.currentTimeMillis()
                val config = theTask as androidx.constraintlayout.core.parser.h
                // The mock flag is read only when config.a() returns true; otherwise false is
                // recorded.
                val isMock = if (config.a()) location.isFromMockProvider else false
                // The optional altitude fields are null unless both the config flag and the
                // Location's own has-check allow them; l() gates both MSL values and f() gates
                // vertical accuracy.
                val mslAltitude: Double? =
                    if (config.l() && location.hasMslAltitude()) location.mslAltitudeMeters else null
                val verticalAccuracy: Float? =
                    if (config.f() && location.hasVerticalAccuracy()) location.verticalAccuracyMeters else null
                val mslAltitudeAccuracy: Float? =
                    if (config.l() && location.hasMslAltitudeAccuracy()) location.mslAltitudeAccuracyMeters else null
                // A null provider becomes an empty string. b reads these arguments back as fields
                // a to o, so the order here and the field reads there must change together.
                return n0(
                    location.latitude, location.longitude, location.provider ?: "", elapsedMillis,
                    currentTimeMillis, location.time, location.altitude, location.speed, location.bearing,
                    location.accuracy, satellites, isMock, mslAltitude, mslAltitudeAccuracy, verticalAccuracy
                )
            }
        }
    }

    /**
     * Inverse of a_6: for tag 10 it serializes a j2 result into a new P2 row; for every other tag
     * it rebuilds a Location from an n0 record.
     */
    override fun b(input: Any?): Any?
    {
        when (tag)
        {
            10 ->
            {
                val result = input as j2?
                if (result != null)
                {
                    // When the mapper in next returns null for a result, b returns null and no row
                    // is made.
                    val data = (next as i2).a_6(result) as String?
                    if (data != null)
                    {
                        val c1 = result.c()
                        val e1 = result.e()
                        val s1 = result.f()
                        val s2 = result.d()
                        theTask as com.google.android.exoplayer2.source.h
                        val currentTimeMillis = System.currentTimeMillis()
                        // The stored timestamp is the wall clock at conversion time, not a time
                        // taken from the result.
                        return P2(s1, s2, data, c1, e1, currentTimeMillis)
                    }
                }
                return null
            }
            else ->
            {
                val data = input as n0
                // The provider string becomes the Location's provider name, so an empty provider
                // from a_6 round-trips as an empty name.
                val location = Location(data.c)
                location.setLatitude(data.a)
                location.setLongitude(data.b)
                location.setAltitude(data.g)
                location.setSpeed(data.h)
                location.setBearing(data.i)
                location.setAccuracy(data.j)
                val time = data.f
                // Negative times are clamped, so -5 is stored as 0 while 1700 stays 1700.
                location.setTime(if (time < 0L) 0L else time)
                // Milliseconds back to nanoseconds: 5000 ms becomes 5,000,000,000 ns.
                location.setElapsedRealtimeNanos(TimeUnit.NANOSECONDS.convert(data.d, TimeUnit.MILLISECONDS))
                val satellites = data.k
                // Zero or negative satellite counts leave extras unset, so a_6 reads the count
                // back as 0.
                if (satellites > 0)
                {
                    val bundle = Bundle()
                    bundle.putInt("satellites", satellites)
                    location.setExtras(bundle)
                }
                val config = theTask as androidx.constraintlayout.core.parser.h
                // The same config gates used in a_6 decide which optional fields are restored; a
                // null field is simply not set.
                if (config.l())
                {
                    val mslAltitude = data.m
                    if (mslAltitude != null)
                    {
                        location.setMslAltitudeMeters(mslAltitude.toDouble())
                    }
                }
                if (config.l())
                {
                    val mslAltitudeAccuracy = data.n_2
                    if (mslAltitudeAccuracy != null)
                    {
                        location.setMslAltitudeAccuracyMeters(mslAltitudeAccuracy.toFloat())
                    }
                }
                if (config.f())
                {
                    val verticalAccuracy = data.o
                    if (verticalAccuracy != null)
                    {
                        location.setVerticalAccuracyMeters(verticalAccuracy.toFloat())
                    }
                }
                return location
            }
        }
    }

    /**
     * Delegates to the o held in theTask and combines its D with the list in next.
     */
    override fun b(playlist: l, mediaPlaylist: i): D
    {
        return com.google.android.exoplayer2.audio.n((theTask as o).b(playlist, mediaPlaylist), next as List<*>)
    }

    /**
     * Tags 24 and the default both pass the disposable to DisposableHelper.d with the reference in
     * theTask; tag 25 uses DisposableHelper.g with the reference in next.
     */
    override fun a(disposable: io.reactivex.disposables.b)
    {
        when (tag)
        {
            24 -> DisposableHelper.d(theTask as AtomicReference<io.reactivex.disposables.b>, disposable)
            25 -> DisposableHelper.g(next as AtomicReference<io.reactivex.disposables.b>, disposable)
            else -> DisposableHelper.d(theTask as AtomicReference<io.reactivex.disposables.b>, disposable)
        }
    }

    /**
     * Builds a JVM-style method descriptor for name, keys it by the class internal name in
     * theTask, and stores the return and parameter qualifiers in the registry map. For example,
     * theTask "java/lang/String", name "length", no parameters and return type "I" give the key
     * "java/lang/String.length()I". A later call with the same key replaces the earlier entry.
     */
    fun addFunction(name: String, block: (kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.m) -> Unit)
    {
        val functions = (next as com.google.firebase.inappmessaging.display.dagger.internal.b).a
        val builder = kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.m(this, name)
        block(builder)
        val parameters = builder.b
        val parameterTypes = parameters.map { (it as kotlin.i<*, *>).b as String }
        val returnType = builder.c.b as String
        val functionName = builder.a
        val descriptor = StringBuilder().append(functionName).append('(')
            .append(parameterTypes.joinToString("", transform = kotlin.reflect.jvm.internal.impl.load.kotlin.u.h))
            .append(')')
            .append(if (returnType.length > 1) androidx.media3.exoplayer.dash.f.f(';', "L", returnType) else returnType)
            .toString()
        val internalName = theTask as String
        val key = internalName + "." + descriptor
        val returnQualifiers = builder.c.c as kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.o
        val parameterQualifiers = parameters.map {
            (it as kotlin.i<*, *>).c as kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.o
        }
        functions[key] = kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.k(returnQualifiers, parameterQualifiers)
    }

    /**
     * Lazily creates one value per class. If two threads miss at the same time, both call the
     * factory, but putIfAbsent keeps only the first stored value and both return it. The factory
     * must not return null, because ConcurrentHashMap rejects null values.
     */
    fun getOrCreate(key: Class<*>): Any?
    {
        val cache = next as ConcurrentHashMap<Class<*>, Any?>
        var value = cache[key]
        if (value == null)
        {
            value = (theTask as (Class<*>) -> Any?).invoke(key)
            val existing = cache.putIfAbsent(key, value)
            if (existing != null)
            {
                value = existing
            }
        }
        return value
    }

    /**
     * Builds one rollout assignment per metadata entry. Each assignment uses the entry's first
     * affected key, whose value comes from the active config in theTask, else from the defaults
     * config in next, else is an empty string.
     */
    @Throws(FirebaseRemoteConfigClientException::class)
    fun toRolloutsState(
        container: com.google.firebase.remoteconfig.internal.d
    ): com.google.firebase.remoteconfig.interop.rollouts.d
    {
        val rolloutsMetadata = container.g
        val templateVersion = container.f
        val assignments = HashSet<Any?>()
        var index = 0
        while (index < rolloutsMetadata.length())
        {
            try
            {
                val rollout = rolloutsMetadata.getJSONObject(index)
                val rolloutId = rollout.getString("rolloutId")
                val affectedKeys = rollout.getJSONArray("affectedParameterKeys")
                // With more than one affected key only index 0 is used, and a warning is logged.
                if (affectedKeys.length() > 1)
                {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId, affectedKeys
                        )
                    )
                }
                // An empty key array gives an empty parameter key rather than an exception.
                val parameterKey = affectedKeys.optString(0, "")
                val activeConfig = (theTask as com.google.firebase.remoteconfig.internal.c).c()
                // getString throws when the key is absent, which is mapped to null here so that
                // the defaults config is tried next.
                var value: String? = if (activeConfig != null) {
                    try {
                        activeConfig.b.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    null
                }
                if (value == null)
                {
                    val defaultsConfig = (next as com.google.firebase.remoteconfig.internal.c).c()
                    var defaultValue: String? = null
                    if (defaultsConfig != null)
                    {
                        try {
                            defaultValue = defaultsConfig.b.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    value = defaultValue ?: ""
                }
                com.google.firebase.remoteconfig.interop.rollouts.e.a
                val builder = com.google.firebase.remoteconfig.interop.rollouts.b()
                if (rolloutId == null)
                {
                    throw NullPointerException("Null rolloutId")
                }
                builder.a = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null)
                {
                    throw NullPointerException("Null variantId")
                }
                builder.b = variantId
                if (parameterKey == null)
                {
                    throw NullPointerException("Null parameterKey")
                }
                builder.c = parameterKey
                builder.d = value
                builder.e = templateVersion
                builder.f = builder.f or 1
                assignments.add(builder.a())
                index++
            }
            catch (e: JSONException)
            {
                throw FirebaseRemoteConfigClientException(
                    "Exception parsing rollouts metadata to create RolloutsState.",
                    e
                )
            }
        }
        // The assignments are collected in a HashSet, so equal assignments collapse into one.
        return com.google.firebase.remoteconfig.interop.rollouts.d(assignments)
    }

    /**
     * Parses the body only for status codes 200 to 203. Any other code, for example 204 or 500, is
     * logged against the url in theTask and returns null. A body that is not valid JSON is logged
     * along with its text and also returns null.
     */
    fun parseSettingsResponse(response: com.android.billingclient.api.k): JSONObject?
    {
        val code = response.b
        val logger = com.google.firebase.crashlytics.internal.c.a
        logger.f("Settings response code was: $code")
        val url = theTask as String
        var json: JSONObject? = null
        if (code != 200 && code != 201 && code != 202 && code != 203)
        {
            val message = O.h(code, "Settings request failed; (status: ", ") from ", url)
            if (logger.b(6))
            {
                Log.e("FirebaseCrashlytics", message, null)
            }
        }
        else
        {
            val body = response.c
            try
            {
                json = JSONObject(body)
            }
            catch (e: Exception)
            {
                logger.g("Failed to parse settings JSON from $url", e)
                logger.g("Settings response $body", null)
            }
        }
        return json
    }

    /**
     * Releases the lock before closing its channel. An IOException is logged and swallowed, so
     * callers cannot tell whether the release succeeded.
     */
    fun release()
    {
        try
        {
            (next as FileLock).release()
            (theTask as FileChannel).close()
        }
        catch (e: IOException)
        {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Same combination as the two-argument b, using the no-argument c of the o in theTask.
     */
    override fun c(): D
    {
        return com.google.android.exoplayer2.audio.n((theTask as o).c(), next as List<*>)
    }

    /**
     * next must be a data source factory; each call creates a new upstream source and wraps it
     * together with the stored application context.
     */
    override fun createDataSource(): com.google.android.exoplayer2.upstream.n
    {
        val upstream = (next as com.google.android.exoplayer2.upstream.m).createDataSource()
        val context = theTask as Context
        return com.google.android.exoplayer2.upstream.r(context, upstream)
    }

    /**
     * Returns y(-1, -1, 9) when c on the k in next returns false for ACCESS_NETWORK_STATE, when
     * there is no ConnectivityManager, or when no network is active; otherwise it returns the
     * active network's type and subtype.
     */
    fun networkType(): y
    {
        val activeNetworkInfo: NetworkInfo? = if ((next as k).c(permission.ACCESS_NETWORK_STATE)) {
            val cm = theTask as ConnectivityManager?
            cm?.activeNetworkInfo
        } else {
            null
        }
        if (activeNetworkInfo == null)
        {
            return y(-1, -1, 9)
        }
        return y(activeNetworkInfo.type, activeNetworkInfo.subtype, 9)
    }

    /**
     * Each setting falls back to the matching field of fallback when it is absent from the JSON.
     * Any exception, such as a missing test_servers array or a null fallback combined with a
     * missing field, discards every value read and returns fallback unchanged. For example,
     * {"packet_count":5} without test_servers returns fallback.
     */
    fun mapConfig(json: JSONObject?, fallback: y4?): y4?
    {
        if (json == null)
        {
            return fallback
        }
        var result = fallback
        try
        {
            val packetSize = B6.Q("packet_size_bytes", json) ?: fallback!!.b
            val packetCount = B6.Q("packet_count", json) ?: fallback!!.c
            val timeoutMs = B6.R("timeout_ms", json) ?: fallback!!.d
            val packetDelayMs = B6.Q("packet_delay_ms", json) ?: fallback!!.e
            val defaultServer = B6.S("test_server_default", json) ?: fallback!!.f_3
            val serverMapper = theTask as F2
            val servers = serverMapper.a(json.getJSONArray("test_servers"))
            result = y4(servers, packetSize, packetCount, timeoutMs, packetDelayMs, defaultServer)
        }
        catch (e: Exception)
        {
            next as u
        }
        return result
    }

    /**
     * Returns a version only when q reports the dependency's name as available; among the values
     * compared by identity, only EXOPLAYER and MEDIA3 yield a version, and every other dependency
     * gets null.
     */
    fun dependencyVersion(dependency: a1): String?
    {
        theTask as com.criteo.publisher.advancednative.i
        val available = com.criteo.publisher.advancednative.i.q(dependency.a())
        var version: String? = null
        if (available)
        {
            if (dependency === X1.EXOPLAYER)
            {
                next as com.criteo.publisher.h
                version = com.criteo.publisher.h.y()
            }
            else if (dependency === V4.MEDIA3)
            {
                version = com.google.android.exoplayer2.source.hls.c.r()
            }
        }
        return version
    }

    fun applyConfig(config: J1)
    {
        Objects.toString(config)
        val settings = config.f
        val enabled = settings.a.k
        // Each repository whose o is set gets a QueuedAction on its executor, and also an
        // A(repository, 23) task when q on its n_2 returns true.
        for (entry in (next as LinkedHashMap<*, *>).entries)
        {
            val repository = entry.value as Z3
            if (repository.o != null)
            {
                val action = QueuedAction(false, repository, 3)
                val executor = repository.m
                executor.E(action)
                if (!(repository.n_2.c_3 as com.google.android.exoplayer2.audio.n).q())
                {
                    continue
                }
                executor.E(A(repository, 23))
            }
        }
        val manager = theTask as G0
        manager.c()
        // The manager is reset with c() first; listener registration and setting u_2 happen only
        // when the config's enabled flag k is set.
        if (enabled)
        {
            if ((manager.m.d as J1).f.a.o)
            {
                val repository = manager.t
                val serviceState = repository?.t
                manager.p = if (serviceState != null) manager.n_2.e(serviceState) else null
            }
            manager.b()
            val listeners = manager.d
            listeners.d(manager)
            listeners.j(manager)
            manager.t?.b(manager)
            manager.t?.a(manager)
            manager.u_2 = true
        }
        settings.q.a
    }

    /**
     * Copies the four stored padding values into a fresh object on every call, so e can change its
     * copy without altering the initial padding kept in next.
     */
    override fun i(view: View, insets: K0): K0
    {
        val padding = androidx.media3.exoplayer.upstream.k(3)
        val initialPadding = next as androidx.media3.exoplayer.upstream.k
        padding.b = initialPadding.b
        padding.c = initialPadding.c
        padding.d = initialPadding.d
        padding.e = initialPadding.e
        return (theTask as com.google.android.material.internal.o).e(view, insets, padding)
    }

    /**
     * Appends an event stamped with the current wall time while holding the list's monitor, sorts
     * the list, then trims it. The nested synchronized block on the same list is reentrant and
     * cannot deadlock. For example, 12 core events and 8 others become 10 core plus 8 others, 18
     * in all, and trimEvents then drops the first 3, which are the oldest kept core events.
     */
    fun recordTask(task: B5)
    {
        synchronized(next as ArrayList<E6>)
        {
            task.b()
            val id = task.a
            val name = task.b
            theTask as com.google.android.exoplayer2.source.h
            val currentTimeMillis = System.currentTimeMillis()
            val event = E6(id, currentTimeMillis, name)
            (next as ArrayList<E6>).add(event)
            synchronized(next as ArrayList<E6>)
            {
                kotlin.collections.t.Q(next as ArrayList<E6>, androidx.datastore.core.t(this, 23))
            }
            trimCoreEvents()
            trimEvents()
        }
    }

    /**
     * Reports five named fields under name with a timestamp from p on the t1 in next; NR_STATUS is
     * always sent as null.
     */
    fun logNrState(name: String?, state: P0)
    {
        val fields = arrayOf(
            Y2("STATE", state.a),
            Y2("NR_STATUS", null),
            Y2("NR_BEARER", state.b),
            Y2("NR_STATE", state.c),
            Y2("NR_FREQUENCY_RANGE", state.d)
        )
        val timestamp = (next as t1).p()
        (theTask as com.airbnb.lottie.animation.content.c).b(name, fields, timestamp)
    }

    /**
     * TrafficStats tags the calling thread, so this must run on the thread being tagged; the
     * thread argument only supplies the map key. Calling it twice on one thread overwrites the
     * saved tag with the tag set by the first call.
     */
    fun tagThread(thread: Thread)
    {
        if ((theTask as androidx.constraintlayout.core.parser.h).f())
        {
            synchronized(next as HashMap<Long, Int>)
            {
                // Remember the thread's previous tag so it can be restored later.
                val previousTag = TrafficStats.getAndSetThreadStatsTag(112233)
                (next as HashMap<Long, Int>).put(thread.id, previousTag)
            }
        }
    }

    /**
     * Runs under the list's monitor, so it sees a consistent list even while recordTask is
     * trimming.
     */
    fun containsEvent(id: Long): Boolean
    {
        synchronized(next as ArrayList<E6>)
        {
            return (next as ArrayList<E6>).any { it.a == id }
        }
    }

    /**
     * Tag 24 forwards completion to the observer in next; every other tag forwards it to the
     * observer in theTask.
     */
    override fun onComplete()
    {
        when (tag)
        {
            24 -> (next as io.reactivex.b).onComplete()
            else -> (theTask as io.reactivex.j<Any?>).onComplete()
        }
    }

    /**
     * Tag 24 forwards to next, tag 25 to theTask, and any other tag to the observer in next.
     */
    override fun onError(e: Throwable)
    {
        when (tag)
        {
            24 -> (next as io.reactivex.b).onError(e)
            25 -> (theTask as io.reactivex.j<Any?>).onError(e)
            else -> (next as t<Any?>).onError(e)
        }
    }

    /**
     * Tag 25 forwards to the observer in theTask; every other tag forwards to next.
     */
    override fun onSuccess(value: Any?)
    {
        when (tag)
        {
            25 -> (theTask as io.reactivex.j<Any?>).onSuccess(value)
            else -> (next as t<Any?>).onSuccess(value)
        }
    }

    /**
     * Keeps only the 10 newest events named "core" and puts them before all other events, so the
     * list order changes only when it trims. With exactly 10 core events nothing changes.
     */
    fun trimCoreEvents()
    {
        synchronized(next as ArrayList<E6>)
        {
            val otherEvents = (next as ArrayList<E6>).filter { it.b != "core" }
            val coreEvents = (next as ArrayList<E6>).filter { it.b == "core" }
            if (coreEvents.size > 10)
            {
                val kept = coreEvents.drop(coreEvents.size - 10)
                (next as ArrayList<E6>).clear()
                (next as ArrayList<E6>).addAll(kept)
                (next as ArrayList<E6>).addAll(otherEvents)
            }
        }
    }

    /**
     * Restores the saved tag on the calling thread and removes the entry, so a second call for the
     * same thread does nothing until tagThread runs again.
     */
    fun restoreThreadTag(thread: Thread)
    {
        if ((theTask as androidx.constraintlayout.core.parser.h).f())
        {
            synchronized(next as HashMap<Long, Int>)
            {
                val id = thread.id
                val previousTag = (next as HashMap<Long, Int>)[id]
                if (previousTag != null)
                {
                    TrafficStats.setThreadStatsTag(previousTag)
                    (next as HashMap<Long, Int>).remove(id)
                }
            }
        }
    }

    /**
     * Returns false when c on the k in next returns false for ACCESS_NETWORK_STATE, when there is
     * no ConnectivityManager, when no network is active, or when the active one is not connected.
     */
    fun isNetworkConnected(): Boolean
    {
        val next = (next as k)
        if (!next.c(permission.ACCESS_NETWORK_STATE))
        {
            return false
        }

        val activeNetworkInfo = if (next.c(permission.ACCESS_NETWORK_STATE)) {
            val cm = (theTask as ConnectivityManager?)
            cm?.activeNetworkInfo
        } else {
            null
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Caps the list at its 15 newest entries: with 18 entries the overflow is 3 and subList(3, 18)
     * is kept. toList copies that view before clear, because a subList view of a list that has
     * been cleared can no longer be used.
     */
    fun trimEvents()
    {
        synchronized(next as ArrayList<*>)
        {
            when {
                (next as ArrayList<*>).size > 15 -> {
                    val overflow = (next as ArrayList<*>).size - 15
                    val trimmed = (next as ArrayList<*>).subList(overflow, (next as ArrayList<*>).size).toList()
                    (next as ArrayList<*>).clear()
                    (next as ArrayList<Any?>).addAll(trimmed)
                }
            }
        }
    }

    /**
     * Sets c on the call before cancelling the future; cancel(false) does not interrupt a task
     * that is already running.
     */
    fun cancelFuture()
    {
        (theTask as m0).c = true
        (next as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Returns null for every event except a released back key, including the back key's
     * ACTION_DOWN. It returns TRUE after invoking the listener in next with the ViewGroup in
     * theTask, and FALSE when no listener is set.
     */
    override fun y(event: KeyEvent?): Boolean?
    {
        if (event == null || event.keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP)
        {
            return null
        }
        val onClick = (next as View.OnClickListener?)

        if (onClick != null)
        {
            onClick.onClick((theTask as ViewGroup))
            return java.lang.Boolean.TRUE
        }
        return java.lang.Boolean.FALSE
    }

    /**
     * When the Boolean result is false, cached report files are deleted, q_2 is completed, and an
     * already-finished task is returned. When it is true, the data-collection source is completed
     * and the work continues on theTask through onSuccessTask. trySetResult does nothing if a
     * source is already complete, so repeated calls are harmless.
     */
    @Throws(Exception::class)
    override fun then(result: Any?): Task<Any?>
    {
        val enabled = result as Boolean
        val controller = next as com.google.firebase.crashlytics.internal.common.k
        val task: Task<Any?>
        if (!enabled)
        {
            if (Log.isLoggable("FirebaseCrashlytics", 2))
            {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val filter = com.google.firebase.crashlytics.internal.common.k.r
            for (file in com.google.firebase.crashlytics.internal.persistence.c.l(
                (controller.g_3.c_3 as File).listFiles(filter)
            ) as List<File>)
            {
                file.delete()
            }
            val fileStore = (controller.m.c_3 as com.google.firebase.crashlytics.internal.persistence.a_2).b
            com.google.firebase.crashlytics.internal.persistence.a_2.a(
                com.google.firebase.crashlytics.internal.persistence.c.l((fileStore.e as File).listFiles())
            )
            com.google.firebase.crashlytics.internal.persistence.a_2.a(
                com.google.firebase.crashlytics.internal.persistence.c.l((fileStore.f as File).listFiles())
            )
            com.google.firebase.crashlytics.internal.persistence.a_2.a(
                com.google.firebase.crashlytics.internal.persistence.c.l((fileStore.g_3 as File).listFiles())
            )
            controller.q_2.trySetResult(null)
            task = Tasks.forResult(null)
        }
        else
        {
            if (Log.isLoggable("FirebaseCrashlytics", 3))
            {
                Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
            }
            val dataCollection = controller.b
            if (!enabled)
            {
                throw IllegalStateException("An invalid data collection token was used.")
            }
            (dataCollection.h as TaskCompletionSource<Any?>).trySetResult(null)
            val executor = controller.e_3.a
            val continuation = com.criteo.publisher.advancednative.i(this)
            task = (theTask as Task<Any?>).onSuccessTask(executor, continuation)
        }
        return task
    }

    /**
     * Only tag 22 prints the url held in theTask; every other tag uses the default object string.
     */
    override fun toString(): String
    {
        if (tag == 22)
        {
            return "Request{url=$theTask}"
        }
        return super.toString()
    }

    companion object
    {
        // TextUtils.isEmpty is true for both null and "", so instance is only added when it has
        // content; source is written as a decimal string.
        @JvmStatic
        fun buildQueryParams(settings: com.google.firebase.crashlytics.internal.settings.c): HashMap<String, String>
        {
            val params = HashMap<String, String>()
            params["build_version"] = settings.h
            params["display_version"] = settings.g
            params["source"] = Integer.toString(settings.i)
            val instance = settings.f
            if (!TextUtils.isEmpty(instance))
            {
                params["instance"] = instance
            }
            return params
        }

        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on every call,
        // updating its extras. From API 31 a mutability flag is required, and FLAG_MUTABLE lets
        // the location service attach results to the delivered intent.
        @JvmStatic
        fun createLocationUpdateIntent(context: Context): PendingIntent
        {
            val intent = Intent(context, LocationFusedReceiver::class.java)
            intent.action = LocationFusedReceiver.ACTION_LOCATION_UPDATE
            return if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.getBroadcast(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }

        // channel.lock() blocks until the file lock is free across processes. IOException, Error
        // or OverlappingFileLockException (the lock already held in this JVM) are logged, any
        // partly acquired lock and channel are closed, and null is returned. Other exceptions
        // propagate. A non-null result must later be given to release.
        @JvmStatic
        fun acquireLock(context: Context): d?
        {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try
            {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                return d(6, channel, lock)
            }
            catch (e: Throwable)
            {
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException)
                {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                if (lock != null)
                {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null)
                {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                return null
            }
        }

        // Headers whose value is null are skipped by putHeader, so a missing device field omits
        // the header rather than sending an empty one.
        @JvmStatic
        fun applyHeaders(
            request: com.google.firebase.inappmessaging.display.internal.injection.modules.f,
            settings: com.google.firebase.crashlytics.internal.settings.c
        )
        {
            putHeader(request, "X-CRASHLYTICS-GOOGLE-APP-ID", settings.a)
            putHeader(request, "X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            putHeader(request, "X-CRASHLYTICS-API-CLIENT-VERSION", "19.3.0")
            putHeader(request, "Accept", "application/json")
            putHeader(request, "X-CRASHLYTICS-DEVICE-MODEL", settings.b)
            putHeader(request, "X-CRASHLYTICS-OS-BUILD-VERSION", settings.c)
            putHeader(request, "X-CRASHLYTICS-OS-DISPLAY-VERSION", settings.d)
            putHeader(
                request,
                "X-CRASHLYTICS-INSTALLATION-ID",
                (settings.e as com.google.firebase.crashlytics.internal.common.v).c().a
            )
        }

        // A null value leaves the header unset; setting a name that is already present replaces
        // its earlier value.
        @JvmStatic
        fun putHeader(
            request: com.google.firebase.inappmessaging.display.internal.injection.modules.f,
            name: String?,
            value: String?
        )
        {
            if (value != null)
            {
                (request.d_3 as HashMap<String?, String>)[name] = value
            }
        }
    }
}
