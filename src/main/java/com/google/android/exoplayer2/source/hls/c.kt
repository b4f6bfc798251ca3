/*
 * Serves many unrelated roles from one class. The integer b records which constructor built the
 * instance, and c_3 holds the single object that role works on. Each method casts c_3 to the type
 * it expects, so a method only works on an instance built by the matching constructor; otherwise
 * the cast throws. The roles are: JSON conversion of mapper-backed lists and telephony data,
 * CRC-tracked byte reading and skipping, reflective media3 HLS and DASH version probing, thin
 * SQLite wrappers, UTC-timing loader callbacks, a cleanup run over the m5 services, and a
 * name/value toString.
 */
package com.google.android.exoplayer2.source.hls

import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.os.Bundle
import android.telephony.CellIdentity
import android.telephony.CellIdentityNr
import android.telephony.NetworkRegistrationInfo
import android.view.MenuItem

import androidx.media3.common.MediaLibraryInfo

import com.google.android.exoplayer2.upstream.B
import com.cyleren.B5
import com.cyleren.C7
import com.cyleren.G4
import com.cyleren.G8
import com.cyleren.V4
import com.cyleren.X0
import com.cyleren.Z3
import com.cyleren.a1
import com.cyleren.b4
import com.cyleren.c4
import com.cyleren.g7
import com.cyleren.k3
import com.cyleren.l3
import com.cyleren.m5
import com.cyleren.n1
import com.cyleren.v8
import com.tappx.a.I0
import com.tappx.a.J
import com.tappx.a.V2
import com.tappx.a.l0

import de.pellatec.truth.k1
import de.pellatec.truth.r1

import io.grpc.internal.i0

import java.io.IOException
import java.io.StringWriter
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ConcurrentModificationException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.CRC32

import kotlin.reflect.jvm.internal.impl.descriptors.F
import kotlin.reflect.jvm.internal.impl.descriptors.G

import kotlinx.coroutines.H
import kotlinx.coroutines.o0

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class c : j, com.google.android.exoplayer2.upstream.x, androidx.appcompat.view.menu.l,
    com.google.firebase.crashlytics.internal.analytics.a_2, b4, c4, l3, V2, I0,
    com.unity3d.scar.adapter.common.scarads.b, k1, kotlin.reflect.jvm.internal.impl.load.kotlin.o,
    kotlin.reflect.jvm.internal.impl.serialization.deserialization.e {
    /**
     * Role code set by the constructor: 15, 16, 20 and 23 are fixed by their constructors, others
     * come from the caller; a_6 switches on 8 and toString on 23.
     */
    @JvmField val b: Int
    /**
     * Shared target of every role-specific method; it stays null after the (kind, flag)
     * constructor, and of the methods that cast it only d and g accept null.
     */
    @JvmField var c_3: Any? = null

    /**
     * flag is ignored and c_3 is left null.
     */
    constructor(kind: Int, flag: Boolean) {
        b = kind
    }

    override fun a_7(): Any? {
        return J.k(c_3 as J)
    }

    /**
     * Inverse of the default branch of a_6: each array element is turned into an n1 by the mapper
     * in c_3, and an empty array gives an empty list. getJSONObject throws JSONException if an
     * element is not an object.
     */
    override fun b(o1: Any?): Any? {
        val array = o1 as JSONArray
        val list = ArrayList<n1>()
        val length = array.length()
        for (index in 0 until length) {
            val jsonObject = array.getJSONObject(index)
            list.add((c_3 as com.google.android.exoplayer2.source.chunk.l).b(jsonObject) as n1)
        }
        return list
    }

    constructor(value: Any?, kind: Int) {
        b = kind
        c_3 = value
    }

    /**
     * Ignores the location and completes immediately with Unit.
     */
    override fun a(location: Location, continuation: kotlin.coroutines.g): Any? {
        return Unit
    }

    /**
     * Kind 13 prepares the command object that o later fills, with h starting as "" so o can keep
     * it. Kind 22 starts a counter at 0. Every other kind gets a formatter whose US symbols force
     * '.' as the separator; with DOWN rounding, 3.14159 gives "3.1415", -1.23456 gives "-1.2345"
     * and 2.0 gives "2".
     */
    constructor(kind: Int) {
        b = kind
        when (kind) {
            13 -> {
                val command = com.google.android.datatransport.cct.internal.t()
                command.h = ""
                command.i = null
                c_3 = command
            }
            22 -> c_3 = AtomicLong()
            else -> {
                val symbols = DecimalFormatSymbols(Locale.US)
                val format = DecimalFormat("#.####", symbols)
                format.roundingMode = RoundingMode.DOWN
                c_3 = format
            }
        }
    }

    /**
     * Kind 8 needs c_3 to be the h object read by m. Any other kind serialises a list of n1
     * through the mapper in c_3, one JSONObject per item in list order.
     */
    override fun a_6(o1: Any?): Any? {
        when (b) {
            8 -> return m(o1 as CellIdentityNr)
            else -> {
                val array = JSONArray()
                for (item in o1 as ArrayList<*>) {
                    array.put((c_3 as com.google.android.exoplayer2.source.chunk.l).a_6(item as n1) as JSONObject)
                }
                return array
            }
        }
    }

    override fun b() {}

    override fun b(loadable: com.google.android.exoplayer2.upstream.z, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {}

    /**
     * The argument is ignored; the call always passes false to a on the object in c_3.
     */
    override fun a(o1: Any?) {
        (c_3 as l0.c).a(false)
    }

    /**
     * Returns the r1 built by the String constructor; other kinds fail the cast.
     */
    override fun a_8(): r1 {
        return c_3 as r1
    }

    override fun a(): o0 {
        return H.c()
    }

    /**
     * Builds the mapper role used by b(o1) and the default branch of a_6.
     */
    constructor(deviceConnectionJsonMapper: com.google.android.exoplayer2.source.chunk.l) {
        b = 15
        this.c_3 = deviceConnectionJsonMapper
    }

    /**
     * Builds the role used by run, which reads every service it needs from this m5.
     */
    constructor(serviceLocator: m5) {
        b = 16
        this.c_3 = serviceLocator
    }

    /**
     * The name is not stored; c_3 becomes an r1 built with all 22 arguments null.
     */
    constructor(name: String) {
        b = 20
        CopyOnWriteArraySet<Any?>()
        c_3 = r1(
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null
        )
    }

    /**
     * Copies the builder's list into an array at construction, so later changes to the builder's
     * list are not reflected by toString.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(builder: androidx.media3.exoplayer.text.c) {
        b = 23
        val namesAndValues = builder.a as ArrayList<String>
        c_3 = namesAndValues.toTypedArray()
    }

    /** Detects the media3 HLS version by probing for members added in each release. */
    fun A(): String {
        // Probes run from the newest member to the oldest, and the first hit decides the version.
        // The result is "" when the HLS class is absent or no probe matches; for example, a
        // Factory with setSubtitleParserFactory yields "1.3" without further checks.
        val available = v()
        var version = ""
        if (!available) {
            return ""
        }
        val dependency: a1 = V4.MEDIA3_HLS
        // "$Factory" forms the binary name of the nested Factory class, which reflection needs.
        val factoryClassName = dependency.a() + "\$Factory"
        if (com.criteo.publisher.advancednative.i.t(factoryClassName, "setSubtitleParserFactory")) {
            version = "1.3"
        } else if (com.criteo.publisher.advancednative.i.t(dependency.a(), "canUpdateMediaItem")) {
            version = "1.2"
        } else if (com.criteo.publisher.advancednative.i.t(dependency.a() + "\$Factory", "setCmcdConfigurationFactory")) {
            version = "1.1"
        } else if (com.criteo.publisher.advancednative.i.t(dependency.a(), "getMediaItem")) {
            version = "1.0"
        }
        return version
    }

    override fun A0(name: kotlin.reflect.jvm.internal.impl.name.f): kotlin.reflect.jvm.internal.impl.load.kotlin.p_2? {
        // Only the name "b" yields a visitor; every other name returns null.
        if ("b" == name.b()) {
            return kotlin.reflect.jvm.internal.impl.load.kotlin.header.b(this, 2)
        }
        return null
    }

    fun B(event: com.google.firebase.sessions.H) {
        // Gets a transport named for app-quality sessions with JSON encoding and a transformer
        // built from this instance, then sends the event at DEFAULT priority with w(29) as the
        // second argument.
        val transportFactory = (c_3 as com.google.firebase.inject.b<*>).get() as com.google.android.datatransport.g
        val encoding = com.google.android.datatransport.c("json")
        val transformer = com.google.firebase.crashlytics.internal.concurrency.b(this, 15)
        (transportFactory as com.google.android.datatransport.runtime.p_2).a("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .a(
                com.google.android.datatransport.a_2(null, event, com.google.android.datatransport.d.DEFAULT, null),
                com.criteo.publisher.w(29)
            )
    }

    /** Reads one unsigned byte and feeds it to the CRC. */
    fun C(): Int {
        val state = this.c_3 as i0
        val end = state.h
        var position = state.g_3
        val value: Int
        // Bytes between g_3 and h in f are served first; the 0xff mask keeps the result in 0..255
        // because Kotlin bytes are signed. Once that range is empty, the byte comes from b_3.j().
        if (end - position > 0) {
            value = state.f[position].toInt() and 0xff
            position++
            state.g_3 = position
        } else {
            value = state.b_3.j()
        }
        // Both paths feed the CRC and bump the count o, so checksums and positions stay in step
        // with every byte returned.
        state.c_3.update(value)
        state.o++
        return value
    }

    /** Reads an unsigned little-endian 16-bit value. */
    fun D(): Int {
        // The left C() runs first, so the first byte is the low one: 0x34 followed by 0x12 gives
        // 0x1234 (4660).
        return C() or (C() shl 8)
    }

    fun E(): Int {
        val state = this.c_3 as i0
        // Sums the unread buffered bytes (h minus g_3) and b_3.d.
        return state.h - state.g_3 + state.b_3.d
    }

    override fun V(name: kotlin.reflect.jvm.internal.impl.name.f, value: kotlin.reflect.jvm.internal.impl.resolve.constants.f) {}

    override fun c(value: de.pellatec.truth.n): Any? {
        return Unit
    }

    override fun d(loadable: com.google.android.exoplayer2.upstream.z, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val callback = this.c_3 as com.google.android.exoplayer2.source.dash.f?
        if (callback != null) {
            // Reads the flag a_2.j under the a_2.i lock. When it is false, the callback gets an
            // IOException wrapping a ConcurrentModificationException; otherwise callback.a() runs.
            // A null c_3 skips both.
            val initialized = synchronized(com.google.android.exoplayer2.util.a_2.i) {
                com.google.android.exoplayer2.util.a_2.j
            }
            if (!initialized) {
                val error = IOException(ConcurrentModificationException())
                callback.a.onUtcTimestampResolutionError(error)
            } else {
                callback.a()
            }
        }
    }

    override fun d0(name: kotlin.reflect.jvm.internal.impl.name.f, value: Any?) {}

    override fun e() {}

    override fun f(continuation: kotlin.coroutines.g): Any? {
        return Unit
    }

    override fun g(
        loadable: com.google.android.exoplayer2.upstream.z, elapsedRealtimeMs: Long, loadDurationMs: Long,
        error: IOException, errorCount: Int
    ): com.google.android.exoplayer2.upstream.y {
        // Forwards the load error to the callback, if any, and returns B.g whatever errorCount is.
        val callback = this.c_3 as com.google.android.exoplayer2.source.dash.f?
        if (callback != null) {
            callback.a.onUtcTimestampResolutionError(error)
        }
        return B.g
    }

    override fun i(menu: androidx.appcompat.view.menu.n, item: MenuItem): Boolean {
        val navigationView = this.c_3 as com.google.android.material.navigation.l
        val selectedListener: com.google.android.material.navigation.j? = navigationView.g
        // True only when a listener is set and its g(item) returns false; with no listener it
        // returns false.
        return selectedListener != null && !selectedListener.g(item)
    }

    override fun j(classId: kotlin.reflect.jvm.internal.impl.name.b): kotlin.reflect.jvm.internal.impl.serialization.deserialization.d? {
        val packageFqName: kotlin.reflect.jvm.internal.impl.name.c = classId.g()
        // Scans the package fragments for the class's package and returns the first non-null class
        // data from a builtins fragment; it returns null when none matches.
        for (item in com.google.common.util.concurrent.c.d0(c_3 as G, packageFqName) as ArrayList<*>) {
            val packageFragment = item as F
            if (packageFragment is kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.c) {
                val classData = packageFragment.m.j(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    /**
     * Builds a JSON array string with one object per registration, in list order; an empty list
     * gives "[]".
     */
    fun k(list: List<*>, deviceSdk: androidx.constraintlayout.core.parser.h): String {
        val array = JSONArray()
        for (item in list) {
            val info = item as NetworkRegistrationInfo
            // Each entry has its own try, so a JSONException drops only that registration and the
            // rest are still emitted.
            try {
                val jsonObject = JSONObject()
                val cellIdentity: CellIdentity? = info.cellIdentity
                jsonObject.put("domain", info.domain)
                jsonObject.put("transport_type", info.transportType)
                jsonObject.put("registration_state", info.isRegistered)
                jsonObject.put("roaming_type", info.isRoaming)
                jsonObject.put("access_network_technology", info.accessNetworkTechnology)
                jsonObject.put("available_services", info.availableServices)
                // The raw identity is stored as given, and the k3 in c_3 also converts it to a
                // second form under cell_identity_json.
                jsonObject.put("cell_identity", cellIdentity)
                jsonObject.put("cell_identity_json", (c_3 as k3).u(cellIdentity))
                // The non-terrestrial flag is added only when deviceSdk.m() reports true.
                if (deviceSdk.m()) {
                    jsonObject.put("is_non_terrestrial_network", info.isNonTerrestrialNetwork)
                }
                array.put(jsonObject)
            } catch (ignored: JSONException) {
            }
        }
        return array.toString()
    }

    override fun l(bundle: Bundle) {
        (c_3 as com.google.firebase.analytics.connector.d).c("clx", "_ae", bundle)
    }

    fun m(input: CellIdentityNr): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("type", "nr")
        // putOpt drops null values, so a missing MCC or MNC string omits the key rather than
        // writing null.
        jsonObject.putOpt("mcc", input.mccString)
        jsonObject.putOpt("mnc", input.mncString)
        jsonObject.put("nci", input.nci)
        jsonObject.putOpt("nrarfcn", input.nrarfcn)
        jsonObject.putOpt("pci", input.pci)
        jsonObject.putOpt("tac", input.tac)
        val deviceSdk = this.c_3 as androidx.constraintlayout.core.parser.h
        var plmnArray: JSONArray? = null
        // Bands and additional PLMNs are read only when deviceSdk.j() is true; otherwise both stay
        // null and putOpt leaves out their keys.
        val bands: IntArray? = if (deviceSdk.j()) input.bands else null
        val bandsArray: JSONArray?
        if (bands != null) {
            bandsArray = JSONArray()
            for (band in bands) {
                bandsArray.put(band)
            }
        } else {
            bandsArray = null
        }
        jsonObject.putOpt("bands", bandsArray)
        val additionalPlmns: Iterable<*>? = if (deviceSdk.j()) input.additionalPlmns else null
        if (additionalPlmns != null) {
            plmnArray = JSONArray()
            for (plmn in additionalPlmns) {
                plmnArray.put(plmn)
            }
        }
        jsonObject.putOpt("additional_plmns", plmnArray)
        return jsonObject
    }

    override fun n(menu: androidx.appcompat.view.menu.n) {}

    fun o(config: X0) {
        // Locale.ENGLISH keeps '.' in %f, so w = 0.5 gives " -i 0.500000" on any device locale.
        val locale = Locale.ENGLISH
        val countArgument = " -c " + config.c
        // Needs the kind-13 constructor, which supplied this command and its initial h.
        val command = this.c_3 as com.google.android.datatransport.cct.internal.t
        command.b = countArgument
        command.c = " -c " + config.m
        command.d = " -s " + config.e
        command.e = String.format(locale, " -i %f", config.w)
        command.f = String.format(locale, " -i %f", config.x)
        var extraArguments = config.g
        if (extraArguments == null) {
            extraArguments = ""
        }
        // Extra arguments replace h only when non-empty and containing '-'; for example, "-W 2"
        // becomes " -W 2", while "abc" or null keeps the previous h.
        command.h = if (extraArguments != "" && extraArguments.contains("-")) " " + extraArguments else command.h as String?
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAdLoaded() {
        // Registers the ad held by the request in the b_3 map of request.f, keyed by request.d's
        // a; put replaces any earlier ad under the same key.
        val request = this.c_3 as androidx.core.provider.l
        ((request.f as com.unity3d.scar.adapter.v2000.a_2).b_3 as ConcurrentHashMap<Any, Any>)
            .put(
                (request.d as com.unity3d.scar.adapter.common.scarads.c).a,
                request.c_3 as com.unity3d.scar.adapter.v2300.scarads.c
            )
    }

    override fun q(
        classId: kotlin.reflect.jvm.internal.impl.name.b,
        name: kotlin.reflect.jvm.internal.impl.name.f
    ): kotlin.reflect.jvm.internal.impl.load.kotlin.o? {
        return null
    }

    /**
     * Runs its steps in a fixed order: drop key_last_location, call i(true) on the scheduler, pass
     * each task from d.S() to F then K, clear both pending lists under their own locks, and hand
     * the job store's values back through d(list, true). It then calls N for every registry entry,
     * calls c on V(), removes registration_key, and posts a billing.b(true, entry, 3) to each Z3
     * entry.
     */
    override fun run() {
        val preferences: G8 = (c_3 as m5).n()
        // A failure removing the saved location is swallowed so the remaining steps still run.
        try {
            preferences.g.n("key_last_location")
        } catch (ignored: Exception) {
        }
        val scheduler: C7 = (c_3 as m5).k0()
        scheduler.i(true)
        for (item in scheduler.d.S() as ArrayList<*>) {
            val task = item as B5
            scheduler.c.F(task)
            scheduler.c.K(task)
        }
        val pendingPlaylists: com.google.android.exoplayer2.source.hls.playlist.d = scheduler.e
        synchronized(pendingPlaylists.d as ArrayList<*>) {
            (pendingPlaylists.d as ArrayList<*>).clear()
        }
        val pendingAudio: com.google.android.exoplayer2.audio.n = scheduler.f
        synchronized(pendingAudio.c_3 as ArrayList<*>) {
            (pendingAudio.c_3 as ArrayList<*>).clear()
        }
        val jobStore: G4 = scheduler.i
        synchronized(jobStore.b()) {
            val store: g7 = jobStore.b()
            // The values are taken by H0 while store.a is held, and that result, not the live map,
            // is passed to d.
            val list = synchronized(store.a) {
                kotlin.collections.n.H0(store.a.values)
            }
            jobStore.d(list, true)
        }
        val registry: androidx.appcompat.widget.w = (c_3 as m5).G()
        synchronized(registry.d_3 as com.bumptech.glide.load.model.t) {
            val iterator = (registry.g_3 as List<*>).iterator()
            while (iterator.hasNext()) {
                registry.N((iterator.next() as v8).a)
            }
        }
        (c_3 as m5).V().c()
        (c_3 as m5).k().n("registration_key")
        for (item in ((c_3 as m5).r0().m as LinkedHashMap<*, *>).values) {
            val entry = item as Z3
            entry.m.E(com.garlano.coreprovider.billing.b(true, entry, 3))
        }
    }

    override fun s(
        name: kotlin.reflect.jvm.internal.impl.name.f,
        classId: kotlin.reflect.jvm.internal.impl.name.b,
        entryName: kotlin.reflect.jvm.internal.impl.name.f
    ) {}

    fun t(): Boolean {
        val dependency: a1 = V4.MEDIA3_DASH
        return com.criteo.publisher.advancednative.i.q(dependency.a())
    }

    override fun toString(): String {
        when (b) {
            23 -> {
                val builder = StringBuilder()
                val namesAndValues = this.c_3 as Array<String?>
                // Entries alternate name then value; integer division drops a trailing unpaired
                // name. For example, ["A","1","B","2"] prints "A: 1\nB: 2\n", and a null entry
                // prints "null".
                val count = namesAndValues.size / 2
                for (index in 0 until count) {
                    var position = index * 2
                    var value: String? = null
                    builder.append(if (position >= 0 && position < namesAndValues.size) namesAndValues[position] else null)
                    builder.append(": ")
                    position++
                    if (position >= 0 && position < namesAndValues.size) {
                        value = namesAndValues[position]
                    }
                    builder.append(value)
                    builder.append("\n")
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    fun u(sql: String): com.criteo.publisher.privacy.gdpr.a_2 {
        // Compiles the SQL on the database in c_3 and wraps the statement with kind 25.
        return com.criteo.publisher.privacy.gdpr.a_2((c_3 as SQLiteDatabase).compileStatement(sql), 25)
    }

    fun v(): Boolean {
        val dependency: a1 = V4.MEDIA3_HLS
        return com.criteo.publisher.advancednative.i.q(dependency.a())
    }

    /** Detects the media3 DASH version by probing for members added in each release. */
    fun w(): String {
        val available = t()
        var version = ""
        if (!available) {
            return ""
        }
        val mediaPeriodClassName = V4.MEDIA3_DASH_MEDIA_PERIOD.a()
        if (com.criteo.publisher.advancednative.i.t(mediaPeriodClassName, "maybeUpdateFormatsForParsedText")) {
            version = "1.3"
        } else {
            val dependency: a1 = V4.MEDIA3_DASH
            if (com.criteo.publisher.advancednative.i.r(dependency.a(), "subtitleParserFactory")) {
                version = "1.2"
            } else if (com.criteo.publisher.advancednative.i.r(dependency.a(), "minLiveStartPositionUs")) {
                version = "1.1"
            } else if (com.criteo.publisher.advancednative.i.t(
                    V4.MEDIA3_DASH_MANIFEST_PARSER.a(),
                    "parseDtsxChannelConfiguration"
                )
            ) {
                version = "1.0"
            }
        }
        return version
    }

    fun x(value: Any?): String {
        // Encodes with the four settings from the config in c_3. On IOException the output written
        // so far is returned, which can be partial or empty.
        val writer = StringWriter()
        try {
            val config = this.c_3 as com.google.firebase.encoders.json.d
            val encoder = com.google.firebase.encoders.json.e(writer, config.a, config.b, config.c, config.d)
            encoder.h(value)
            encoder.j()
            encoder.b.flush()
        } catch (ignored: IOException) {
        }
        return writer.toString()
    }

    fun y() {
        (c_3 as SQLiteDatabase).endTransaction()
    }

    fun z(sql: String) {
        (c_3 as SQLiteDatabase).execSQL(sql)
    }

    companion object {
        /** Reads the media3 version code via reflection, or 0 when media3 is absent. */
        @JvmStatic
        fun h(): Int {
            // Class.forName, then a static field read, where the receiver argument is ignored.
            // NoClassDefFoundError needs its own catch because it is an Error rather than an
            // Exception; either failure leaves 0.
            var versionCode = 0
            try {
                val libraryInfoClass = Class.forName(MediaLibraryInfo::class.java.name)
                versionCode = libraryInfoClass.getDeclaredField("VERSION_INT").getInt(libraryInfoClass)
            } catch (ignored: Exception) {
            } catch (ignored: NoClassDefFoundError) {
            }
            return versionCode
        }

        /** Skips [count] bytes, feeding them to the CRC. */
        @JvmStatic
        fun p(reader: c, count: Int) {
            // Example: count 1000 with 200 bytes buffered takes 200 from f, then reads 800 through
            // b_3.h in chunks of 512 and 288, hashing each chunk. o grows by the full count in
            // every case.
            val state = reader.c_3 as i0
            val buffered = state.h - state.g_3
            val crc: CRC32 = state.c_3
            val remaining: Int
            if (buffered > 0) {
                val toSkip = Math.min(buffered, count)
                val start = state.g_3
                crc.update(state.f, start, toSkip)
                state.g_3 += toSkip
                remaining = count - toSkip
            } else {
                remaining = count
            }
            if (remaining > 0) {
                val bytes = ByteArray(512)
                var offset = 0
                while (offset < remaining) {
                    val chunk = Math.min(remaining - offset, 512)
                    state.b_3.h(bytes, 0, chunk)
                    crc.update(bytes, 0, chunk)
                    offset += chunk
                }
            }
            state.o += count
        }

        /** Reads the media3 version name via reflection, or null when media3 is absent. */
        @JvmStatic
        fun r(): String? {
            // A non-String VERSION fails the cast with an Exception, which is caught, so the
            // result is null as when media3 is absent.
            var versionName: String? = null
            try {
                val libraryInfoClass = Class.forName(MediaLibraryInfo::class.java.name)
                val value = libraryInfoClass.getDeclaredField("VERSION").get(libraryInfoClass)
                versionName = value as String
            } catch (ignored: Exception) {
            } catch (ignored: NoClassDefFoundError) {
            }
            return versionName
        }
    }
}
