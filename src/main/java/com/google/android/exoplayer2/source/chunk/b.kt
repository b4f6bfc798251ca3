package com.google.android.exoplayer2.source.chunk

import android.app.ActivityManager
import android.os.Bundle
import android.os.Handler
import android.telephony.CellInfo
import android.telephony.TelephonyManager
import android.util.Log

import androidx.datastore.preferences.protobuf.O

import com.criteo.publisher.util.q
import com.google.android.exoplayer2.mediacodec.r
import com.google.android.exoplayer2.mediacodec.u
import com.google.android.exoplayer2.source.S
import com.google.android.exoplayer2.util.v
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.cyleren.CellInfoProvider
import com.cyleren.DefaultTasks
import com.cyleren.Endpoint
import com.cyleren.HttpConnectionSource
import com.cyleren.RandomProvider
import com.cyleren.ResultFailure
import com.cyleren.ResultSuccess
import com.cyleren.SdkConfig
import com.cyleren.ServiceLocator
import com.cyleren.ServiceStateHelper
import com.cyleren.TaskConfig
import com.cyleren.TaskSettings
import com.tappx.a.a1

import io.cyvonex.geolocation.data.db.ClassLoaderUtils
import io.reactivex.t

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.reflect.I
import kotlin.reflect.jvm.internal.impl.descriptors.impl.E
import kotlin.reflect.jvm.internal.impl.load.java.A

import okio.Buffer
import okio.Options

/**
 * One class serves many unrelated roles, chosen by the type tag b_3. Each method casts c and d to
 * whatever the constructor for its type stored, so calling a method meant for another type fails
 * with a cast error.
 */
@Suppress("UNCHECKED_CAST")
open class b : com.google.android.exoplayer2.text.f, com.google.firebase.analytics.connector.b,
    SuccessContinuation<com.google.firebase.crashlytics.internal.settings.a_2?, Void>,
    com.google.firebase.crashlytics.internal.stacktrace.a_2, HttpConnectionSource, CellInfoProvider, a1, t<Any?>,
    io.reactivex.j<Any?>, A {
    @JvmField
    val b_3: Int

    @JvmField
    var c: Any? = null

    @JvmField
    var d: Any? = null

    constructor(type: Int, first: Any?, second: Any?) {
        b_3 = type
        c = first
        d = second
    }

    /**
     * c and d are left null here.
     */
    constructor(type: Int, marker: Boolean) {
        b_3 = type
    }

    /**
     * Unlike the first constructor, the second value comes first.
     */
    constructor(second: Any?, first: Any?, marker: Boolean, type: Int) {
        b_3 = type
        d = second
        c = first
    }

    constructor(activityManager: ActivityManager?, memoryRounding: u) {
        b_3 = 18
        c = activityManager
        d = memoryRounding
    }

    constructor(permissionChecker: androidx.appcompat.app.k?, executor: Executor) {
        b_3 = 16
        c = permissionChecker
        d = executor
    }

    constructor(base64: r, masterKey: q) {
        b_3 = 14
        c = base64
        d = masterKey
        Charset.forName("UTF-8")
    }

    /**
     * A malformed URL leaves c null, yet openConnection expects c to be a URL.
     */
    constructor(endpoint: Endpoint) {
        b_3 = 12
        d = endpoint
        try {
            c = URL(endpoint.url)
        } catch (e: MalformedURLException) {
        }
    }

    constructor(serviceLocator: ServiceLocator) {
        b_3 = 9
        c = serviceLocator
        d = SdkConfig("", -1, -1, "", "", ServiceStateHelper.createDefaultConfig(),
            TaskConfig(TaskSettings(), DefaultTasks.list, true))
        p()
    }

    constructor(regex: String) {
        b_3 = 17
        c = Pattern.compile(regex)
    }

    /**
     * Type 23 counts with AtomicLong and every other type with AtomicInteger.
     */
    constructor(type: Int) {
        b_3 = type
        when (type) {
            23 -> {
                c = AtomicLong()
                d = AtomicLong()
            }
            else -> {
                c = AtomicInteger()
                d = AtomicInteger()
            }
        }
    }

    constructor(strategies: Array<com.google.firebase.crashlytics.internal.stacktrace.a_2>) {
        b_3 = 6
        c = strategies
        val fallback = androidx.media3.container.k()
        fallback.b = 1024
        d = fallback
    }

    constructor(classLoader: ClassLoader) {
        b_3 = 28
        c = classLoader
        d = kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.d()
    }

    constructor(provider: com.google.firebase.inject.b) {
        b_3 = 8
        d = O.q()
        c = provider
    }

    constructor(states: Map<*, *>) {
        b_3 = 29
        c = states
        d = kotlin.reflect.jvm.internal.impl.storage.l("Java nullability annotation states").c(E(this, 3))
    }

    constructor(attributes: io.grpc.b) {
        b_3 = 21
        c = attributes
    }

    override fun openConnection(): HttpURLConnection? {
        var connection: HttpURLConnection? = null
        try {
            connection = FirebasePerfUrlConnection.instrument((c as URL).openConnection()) as HttpURLConnection
            // Connect timeout is 2000 ms and read timeout 1000 ms. Identity encoding asks the
            // server not to compress the body.
            connection.connectTimeout = 2000
            connection.readTimeout = 1000
            connection.setRequestProperty("Accept-Encoding", "identity")
        } catch (e: IOException) {
        } catch (e: NullPointerException) {
        } catch (e: IllegalStateException) {
        }
        // Null if opening failed, and possibly only partly configured if a later setter threw.
        return connection
    }

    /**
     * Types 24 and 25 store the disposable in an atomic reference, using helper d for type 24 and
     * g for type 25. All other types pass it downstream.
     */
    override fun a(disposable: io.reactivex.disposables.b) {
        when (b_3) {
            24 -> io.reactivex.internal.disposables.a_2.d(
                c as AtomicReference<io.reactivex.disposables.b>, disposable)
            25 -> io.reactivex.internal.disposables.a_2.g(
                d as AtomicReference<io.reactivex.disposables.b>, disposable)
            26 -> (c as t<Any?>).a(disposable)
            else -> (c as t<Any?>).a(disposable)
        }
    }

    /**
     * Without fine location permission the result is always empty. The wait is capped at 2
     * seconds; a null manager or a missing callback returns the empty list after that wait.
     */
    override fun getCellInfo(telephonyManager: TelephonyManager?): List<CellInfo> {
        val permitted = (c as androidx.appcompat.app.k).c("android.permission.ACCESS_FINE_LOCATION")
        val empty = emptyList<CellInfo>()
        if (!permitted) {
            return empty
        }
        var cellInfo: List<CellInfo> = empty
        try {
            val latch = CountDownLatch(1)
            if (telephonyManager != null) {
                telephonyManager.requestCellInfoUpdate(d as Executor, object : TelephonyManager.CellInfoCallback() {
                    override fun onCellInfo(info: MutableList<CellInfo>) {
                        // This runs on the given executor and is read after await.
                        cellInfo = info
                        latch.countDown()
                    }
                })
            }
            latch.await(2L, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
        } catch (e: NullPointerException) {
        } catch (e: IllegalStateException) {
        }
        return cellInfo
    }

    override fun c(id: Int, extras: Bundle) {
        val locale = Locale.US
        val message = "Analytics listener received message. ID: " + id + ", Extras: " + extras
        // Priority 2 is VERBOSE, so the message is logged only when verbose logging is on for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        val name = extras.getString("name")
        if (name != null) {
            var params = extras.getBundle("params")
            // Missing params become an empty bundle, so events without params are still forwarded.
            if (params == null) {
                params = Bundle()
            }
            // Events from Crashlytics itself go to the first receiver, all others to the second
            val receiver: com.google.firebase.crashlytics.internal.analytics.b? =
                if ("clx" == params.getString("_o")) {
                    c as com.google.firebase.crashlytics.internal.analytics.b?
                } else {
                    d as com.google.firebase.crashlytics.internal.analytics.b?
                }
            receiver?.g(params, name)
        }
    }

    override fun id(): String {
        return (d as Endpoint).id
    }

    override fun url(): String {
        return (d as Endpoint).url
    }

    /**
     * A stored id is reused. Otherwise a new id of the form millis, underscore and 8 characters
     * from 62 is built, e.g. "1000_Ab3xYz09", giving 62^8 (about 2.2e14) suffixes. It is saved so
     * later calls return the same value.
     */
    fun f(): String {
        val preferences = c as com.google.android.exoplayer2.audio.n
        val stored = preferences.r("DEVICE_ID_TIME", null)
        if (stored != null && stored.length != 0) {
            return stored
        }
        val builder = StringBuilder()
        val prefix = builder.append(System.currentTimeMillis()).append('_')
        val suffix = StringBuilder(8)
        for (i in 0 until 8) {
            suffix.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"[RandomProvider.random.nextInt(62)])
        }
        val generatedDeviceIdTime = prefix.append(suffix.toString()).toString()
        preferences.o("DEVICE_ID_TIME", generatedDeviceIdTime)
        return generatedDeviceIdTime
    }

    fun g(encryptedApiKey: String): String {
        // The decoded value interleaves two halves which are XORed to recover the AES key
        val combined = r.n("j70UUkwW+JEfWjpZJRWun8WQxLBoXVAR67p+D5zddDDJnK7qE0RlUbiJ079tWcKEqN39xeKw9Zmq+k8svN97Og==")
        // With an odd byte count, the last byte is dropped.
        val half = combined.size / 2
        val evens = ByteArray(half)
        val odds = ByteArray(half)
        for (i in 0 until half) {
            val pos = i * 2
            evens[i] = combined[pos]
            odds[i] = combined[pos + 1]
        }
        val keyBytes: ByteArray
        if (half == 0 || half == 0) {
            keyBytes = ByteArray(0)
        } else {
            keyBytes = ByteArray(half)
            (0 until half).forEachIndexed { index, _ ->
                keyBytes[index] = (evens[index].toInt() xor odds[index % half].toInt()).toByte()
            }
        }
        // The recovered bytes are read as UTF-8 text and passed through r.n again before they
        // become the AES key.
        val key = String(keyBytes, Charsets.UTF_8)
        val decrypted = i(r.n(key), r.n(encryptedApiKey))
        return String(decrypted, Charsets.UTF_8)
    }

    /**
     * c and d are parallel arrays. An index of -1, or a slot holding text.b.t, yields no cues.
     */
    override fun getCues(timeUs: Long): List<com.google.android.exoplayer2.text.b> {
        val index = v.f(d as LongArray, timeUs, false)
        if (index != -1) {
            val cue = (c as Array<com.google.android.exoplayer2.text.b>)[index]
            if (cue !== com.google.android.exoplayer2.text.b.t) {
                return Collections.singletonList(cue)
            }
        }
        return Collections.emptyList()
    }

    override fun getEventTime(index: Int): Long {
        com.google.android.exoplayer2.util.a_2.e(index >= 0)
        val times = d as LongArray
        com.google.android.exoplayer2.util.a_2.e(index < times.size)
        return times[index]
    }

    override fun getEventTimeCount(): Int {
        return (d as LongArray).size
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val times = d as LongArray
        val index = v.b(times, timeUs, false)
        // -1 means no event lies after timeUs.
        return if (index >= times.size) -1 else index
    }

    override fun h(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of up to 1024 frames are returned unchanged. Otherwise strategies run in order
        // until one result fits, and the fallback built in the constructor handles anything still
        // too long.
        if (elements.size <= 1024) {
            return elements
        }
        val strategies = c as Array<com.google.firebase.crashlytics.internal.stacktrace.a_2>
        var trimmed = elements
        for (strategy in strategies) {
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.h(elements)
        }
        return if (trimmed.size > 1024) (d as androidx.media3.container.k).h(trimmed) else trimmed
    }

    fun j(name: String): Boolean {
        val tasks = (d as SdkConfig).taskConfig.tasks
        return tasks.any { it.name == name }
    }

    /**
     * Pending entries from s() override keys already in c. Clearing d afterwards makes later calls
     * return c without merging again. Keys are compared by identity, not equals.
     */
    fun l(): io.grpc.b {
        val pending = d as IdentityHashMap<io.grpc.a_2, Any?>?
        if (pending != null) {
            for (entry in (c as io.grpc.b).a.entries) {
                if (!pending.containsKey(entry.key)) {
                    pending[entry.key as io.grpc.a_2] = entry.value
                }
            }
            c = io.grpc.b(pending)
            d = null
        }
        return c as io.grpc.b
    }

    fun m(key: io.grpc.a_2) {
        if ((c as io.grpc.b).a.containsKey(key)) {
            // The map is copied rather than changed in place.
            val map = IdentityHashMap((c as io.grpc.b).a)
            map.remove(key)
            c = io.grpc.b(map)
        }
        val pending = d as IdentityHashMap<io.grpc.a_2, Any?>?
        pending?.remove(key)
    }

    /**
     * True only for a non-empty id, a version other than -1 and a task list that differs from the
     * default list.
     */
    fun n(): Boolean {
        if ((d as SdkConfig).id.length > 0) {
            val config = d as SdkConfig
            if (config.version != -1 && config.taskConfig.tasks != DefaultTasks.list) {
                return true
            }
        }
        return false
    }

    fun o(
        classId: kotlin.reflect.jvm.internal.impl.name.b,
        jvmMetadataVersion: kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.f,
    ): io.grpc.internal.i? {
        // Nested class names are joined with '$' to form JVM binary names. For example, package
        // a.b with Outer.Inner becomes "a.b.Outer$Inner", and a root package adds no prefix.
        val relativeName = classId.h().b().replace('.', '$')
        val className = if (!classId.g().d()) "${classId.g()}.$relativeName" else relativeName
        val loaded = ClassLoaderUtils.tryLoadClass(c as ClassLoader, className)
        if (loaded != null) {
            val kotlinClass = I.g(loaded)
            if (kotlinClass != null) {
                return io.grpc.internal.i(kotlinClass, 5)
            }
        }
        // Null when the class can't be loaded or I.g gives no class for it.
        return null
    }

    override fun onComplete() {
        (c as io.reactivex.j<Any?>).onComplete()
    }

    /**
     * For the default types, an error is replaced by operator.d when that value is set, so a
     * fallback value turns the failure into a success. Without one, a NullPointerException
     * carrying the original error as its cause is sent instead.
     */
    override fun onError(e: Throwable) {
        when (b_3) {
            24 -> (d as t<Any?>).onError(e)
            25 -> (c as io.reactivex.j<Any?>).onError(e)
            26 -> (c as t<Any?>).onError(e)
            else -> {
                val operator = d as io.reactivex.internal.operators.single.f
                val value = operator.d
                val downstream = c as t<Any?>
                if (value == null) {
                    val error: Throwable = NullPointerException("Value supplied was null")
                    error.initCause(e)
                    downstream.onError(error)
                } else {
                    downstream.onSuccess(value)
                }
            }
        }
    }

    override fun onSuccess(value: Any?) {
        when (b_3) {
            24 -> (d as t<Any?>).onSuccess(value)
            25 -> (c as io.reactivex.j<Any?>).onSuccess(value)
            // The consumer runs before downstream sees the value. If it throws, downstream gets
            // onError only and never onSuccess.
            26 -> {
                val downstream = c as t<Any?>
                try {
                    (d as io.reactivex.internal.operators.single.a_2).d.accept(value)
                } catch (e: Throwable) {
                    org.slf4j.helpers.h.t(e)
                    downstream.onError(e)
                    return
                }
                downstream.onSuccess(value)
            }
            else -> (c as t<Any?>).onSuccess(value)
        }
    }

    /**
     * Success returns early. On a parse failure the stored backup JSON is cleared and "back" is
     * reset to -1 before the defaults are used.
     */
    fun p() {
        val serviceLocator = c as ServiceLocator
        val json = serviceLocator.preferences().r("sdk_config_json-back", null)
        val config: SdkConfig
        if (json != null) {
            when (val result = serviceLocator.configParser().parse(json)) {
                is ResultSuccess -> {
                    config = result.value
                    d = config
                    Objects.toString(config)
                    return
                }
                is ResultFailure -> {
                    val error = result.error
                    Objects.toString(error)
                    serviceLocator.errorReporter()
                    serviceLocator.preferences().o("sdk_config_json-back", null)
                    serviceLocator.preferences().m(-1L, "back")
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        config = SdkConfig("", -1, -1, "", "", ServiceStateHelper.createDefaultConfig(),
            TaskConfig(TaskSettings(), DefaultTasks.list, true))
        d = config
        Objects.toString(config)
    }

    /**
     * Headers are kept as a flat list of alternating name and value. Name and value may only hold
     * characters 0x20 to 0x7e. For example, a newline is reported as 0x0a.
     */
    fun q(name: String, value: String?) {
        val builder = d as androidx.media3.exoplayer.text.c
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }
        for (i in 0 until name.length) {
            val ch = name[i]
            if (ch <= '\u001f' || ch >= '\u007f') {
                throw IllegalArgumentException(String.format(Locale.US,
                    "Unexpected char %#04x at %d in header name: %s", ch.code, i, name))
            }
        }
        if (value == null) {
            throw IllegalArgumentException("value == null")
        }
        for (i in 0 until value.length) {
            val ch = value[i]
            if (ch <= '\u001f' || ch >= '\u007f') {
                throw IllegalArgumentException(String.format(Locale.US,
                    "Unexpected char %#04x at %d in header value: %s", ch.code, i, value))
            }
        }
        // Drop every existing name/value pair with the same name before appending
        var index = 0
        var headers = builder.a
        while (true) {
            headers = builder.a
            if (index >= headers.size) {
                break
            }
            // Name matching ignores case. Removing a pair shifts the next pair into this slot, so
            // index -= 2 cancels the step that follows.
            if (name.equals(headers[index] as String, ignoreCase = true)) {
                headers.removeAt(index)
                headers.removeAt(index)
                index -= 2
            }
            index += 2
        }
        headers.add(name)
        // Only the value is trimmed; the name is stored as given.
        headers.add(value.trim())
    }

    /**
     * The pending map is created lazily. A later put with the same key overwrites the earlier
     * value.
     */
    fun s(key: io.grpc.a_2, value: Any?) {
        if (d == null) {
            d = IdentityHashMap<io.grpc.a_2, Any?>(1)
        }
        (d as IdentityHashMap<io.grpc.a_2, Any?>).put(key, value)
    }

    /**
     * c holds track types and d holds outputs at the same positions; the first match wins. An
     * unmatched type is logged and given an output that is not kept.
     */
    fun t(type: Int): com.google.android.exoplayer2.extractor.u {
        val trackTypes = c as IntArray
        for (i in trackTypes.indices) {
            if (type == trackTypes[i]) {
                return (d as Array<S>)[i]
            }
        }
        com.google.android.exoplayer2.util.a_2.o("BaseMediaChunkOutput", "Unmatched track of type: $type")
        return com.google.android.exoplayer2.extractor.i()
    }

    /**
     * Null settings complete at once, so nothing waits on them. Otherwise the task finishes when
     * both pending reports and the send are done, and c is passed only when worker.g is set.
     */
    override fun then(settings: com.google.firebase.crashlytics.internal.settings.a_2?): Task<Void> {
        val task: Task<Void>
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            task = Tasks.forResult<Void>(null)
        } else {
            val worker = d as com.google.firebase.crashlytics.internal.common.j
            val pendingReports = com.google.firebase.crashlytics.internal.common.k.a(worker.h)
            val controller = worker.h
            val reportManager = controller.m
            val executor = controller.e_3.a
            task = Tasks.whenAll(pendingReports, reportManager.p(if (worker.g) c as String? else null, executor))
        }
        return task
    }

    fun u(size: com.google.android.exoplayer2.video.m) {
        // With no handler this does nothing; otherwise the work runs on the handler's thread.
        val handler = c as Handler?
        handler?.post(com.facebook.appevents.iap.e(11, this, size))
    }

    companion object {
        @JvmStatic
        fun i(key: ByteArray, data: ByteArray): ByteArray {
            // The first 16 bytes of the data are the IV
            val iv = data.copyOfRange(0, 16)
            val cipherText = data.copyOfRange(16, data.size)
            val ivSpec = IvParameterSpec(iv)
            val keySpec = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // Mode 2 is DECRYPT_MODE.
            cipher.init(2, keySpec, ivSpec)
            return cipher.doFinal(cipherText)
        }

        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class,
        )
        /**
         * Because the random block is prepended, the output decrypts through i() to exactly data.
         * CBC recovers each plaintext block from the ciphertext block before it, so using the
         * first 16 output bytes as the IV yields the blocks that follow. Example: 20 data bytes
         * plus 16 random bytes gives 36, padded to 48 output bytes.
         */
        fun k(key: ByteArray, data: ByteArray): ByteArray {
            // A random block is prepended so the first cipher block can serve as IV when decrypting
            val prefix = ByteArray(16)
            val random = SecureRandom()
            random.nextBytes(prefix)
            val keySpec = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // Mode 1 is ENCRYPT_MODE. The cipher picks its own IV, which is never returned and is
            // not needed, because the prefix block absorbs it.
            cipher.init(1, keySpec, random)
            val plaintext = ByteArray(data.size + 16)
            System.arraycopy(prefix, 0, plaintext, 0, 16)
            System.arraycopy(data, 0, plaintext, 16, data.size)
            return cipher.doFinal(plaintext)
        }

        @JvmStatic
        fun r(vararg names: String): b {
            try {
                val buffer = Buffer()
                val strings = Array(names.size) { i ->
                    com.squareup.moshi.q.r(buffer, names[i])
                    // The first byte written for each name is discarded before the rest becomes an
                    // option.
                    buffer.readByte()
                    buffer.readByteString()
                }
                return b(19, names.clone(), Options.of(*strings))
            } catch (e: IOException) {
                // Writing to an in-memory Buffer is not expected to throw, so an IOException here
                // is treated as an assertion failure.
                throw AssertionError(e)
            }
        }
    }
}
