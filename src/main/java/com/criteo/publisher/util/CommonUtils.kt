/*
 * Groups standalone helpers for Result error filtering, dependency lookup, reflection, color math,
 * channel and data-spec construction, media-route conversion and assertion logging. lazyKoinInject
 * hands off to getKoinInstance, so nothing is resolved until the Lazy is read, and that read fails
 * unless a global Koin was started first. blendColors sends each color channel through linearize,
 * mixes it, then sends it back through delinearize, so those two must stay inverses of each other.
 * getAnonymousDeviceId and onAssertFailed touch process-wide state. The first uses a static field
 * guarded by a lock and mirrored into shared preferences. The second uses the DependencyProvider
 * service map, where one log handler registry is created and then reused.
 */
package com.criteo.publisher.util

import android.content.Context
import android.content.IntentFilter
import android.database.sqlite.SQLiteException
import android.media.MediaRoute2Info
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.mediarouter.media.D
import com.tordato.countryradios.remoteconfig.cmppopup.CmpPopupConfig
import com.criteo.publisher.DependencyProvider
import com.criteo.publisher.HandlerFactory
import com.criteo.publisher.dependency.NamedDependency
import com.criteo.publisher.logging.LogHandlerRegistry
import com.criteo.publisher.logging.LogMessage
import com.criteo.publisher.logging.Logger
import com.google.android.exoplayer2.source.dash.manifest.Representation
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import kotlin.math.pow
import kotlin.reflect.jvm.internal.impl.descriptors.V
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import org.json.JSONException
import org.json.JSONObject

/**
 * A successful Result passes through untouched. A failure is swallowed, with only its stack trace
 * printed, when it is a SQLiteException or when its message mentions the android.database.sqlite
 * package, so a wrapper exception naming that package also counts. Any other throwable is rethrown
 * to the caller.
 */
fun rethrowUnlessSqlite(res: Result<*>) {
  res.onFailure { throwable ->
    val isSQLiteException = throwable is SQLiteException
    val isSQLiteExceptionOnPostValues =
      throwable.message?.contains("android.database.sqlite") == true
    val isSQLiteExceptionOnRetry =
      isSQLiteExceptionOnPostValues || isSQLiteException

    if (isSQLiteExceptionOnRetry) {
      throwable.printStackTrace()
    } else {
      throw throwable
    }
  }
}

/**
 * Implementors receive errors and messages through these two callbacks, while the companion holds
 * static helpers callable from Java.
 */
abstract class CommonUtils {
  abstract fun onError(error: Throwable)

  abstract fun onMessage(message: com.google.firebase.messaging.n)

  companion object {
    @JvmStatic
    fun lazyKoinInject(type: Class<*>): Lazy<Any?> {
      return kotlin.lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = {
          val qualifier = null
          val parameters = null
          getKoinInstance(type, qualifier, parameters)
        }
      )
    }

    @JvmStatic
    fun isValueClassType(type: kotlin.reflect.jvm.internal.impl.types.v): Boolean {
      val descriptor = type.M().b()
      if (descriptor == null ||
        (!kotlin.reflect.jvm.internal.impl.resolve.h.b(descriptor) ||
          !kotlin.reflect.jvm.internal.impl.resolve.h.e(descriptor) ||
          kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.d
            .g(descriptor as kotlin.reflect.jvm.internal.impl.descriptors.e)
            .equals(kotlin.reflect.jvm.internal.impl.builtins.o.h)) &&
        !kotlin.reflect.jvm.internal.impl.resolve.h.g(type)
      ) {
        // Not a value class itself: a type parameter is checked through the type derived from it
        val typeParameter = type.M().b() as? V
        if (typeParameter == null ||
          !isValueClassType(com.google.internal.firebase.inappmessaging.v1.sdkserving.q.b0(typeParameter))
        ) {
          return false
        }
      }
      return true
    }
  }
}

/**
 *  Convert sRGB value to linear space
 */
fun linearize(f: Float): Float =
  if (f <= 0.04045f) f / 12.92f
  else (((f + 0.055f) / 1.055f).toDouble().pow(2.4f.toDouble())).toFloat()

/**
 * Convert RGB value from linear space to sRGB
 */
fun delinearize(f: Float): Float =
  if (f <= 0.0031308f) f * 12.92f
  else (f.toDouble().pow((1.0f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()

/**
 * Interpolates between two ARGB colors by [lambda]; the RGB channels are blended in linear space.
 */
fun blendColors(
  lambda: Float,
  linearxRGB1: Int,
  linearxRGB2: Int
): Int {
  // Equal colors, or a lambda outside the open range 0 to 1, return an input unchanged, so the
  // result never extrapolates past either color.
  if (linearxRGB1 == linearxRGB2) return linearxRGB1
  if (lambda <= 0.0f) return linearxRGB1
  if (lambda >= 1.0f) return linearxRGB2
  // Alpha is only scaled to 0..1 and never linearized. The mask -0x1000000 is 0xFF000000, and ushr
  // keeps opaque colors, whose Int is negative, from sign-extending.
  val a1 = (linearxRGB1 and -0x1000000).ushr(24) / 255.0f
  val r1 = linearize((linearxRGB1 and 0x00ff0000).ushr(16) / 255.0f)
  val g1 = linearize((linearxRGB1 and 0x0000ff00).ushr(8) / 255.0f)
  val b1 = linearize((linearxRGB1 and 0x000000ff).ushr(0) / 255.0f)
  val a2 = (linearxRGB2 and -0x1000000).ushr(24) / 255.0f
  val r2 = linearize((linearxRGB2 and 0x00ff0000).ushr(16) / 255.0f)
  val g2 = linearize((linearxRGB2 and 0x0000ff00).ushr(8) / 255.0f)
  val b2 = linearize((linearxRGB2 and 0x000000ff).ushr(0) / 255.0f)
  val a = (a2 - a1) * lambda + a1
  // Mixing happens in linear light. For example, lambda 0.5 between opaque black and white gives r
  // = 0.5, and delinearize(0.5) is about 0.7354, so the channel becomes round(187.5) = 188 (0xBC)
  // rather than the 128 a plain sRGB average would give.
  val r = (r2 - r1) * lambda + r1
  val g = (g2 - g1) * lambda + g1
  val b = (b2 - b1) * lambda + b1
  // Shifting an alpha of 128 or more left by 24 sets the sign bit, which is the normal ARGB Int
  // packing.
  return Math.round(a * 255.0f).shl(24) or
      (Math.round(delinearize(r) *
          255.0f).shl(16)) or
      (Math.round(delinearize(g) *
          255.0f).shl(8)) or
      Math.round(delinearize(b) * 255.0f)
}

fun Context.getAnonymousDeviceId(): String {
  // Double-checked locking: while l.a() is non-null no lock is taken, and the repeated check
  // inside the lock keeps two threads from both loading or generating a value.
  if (com.facebook.appevents.l.a() == null) {
    synchronized(com.facebook.appevents.l.c()) {
      if (com.facebook.appevents.l.a() == null) {
        // The stored value is read before any new one is generated, so a value persisted by an
        // earlier process is reused.
        val storedId = getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
          .getString("anonymousAppDeviceGUID", null)
        if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.l::class.java)) {
          try {
            com.facebook.appevents.l.e_3 = storedId
          } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.a_2.a(com.facebook.appevents.l::class.java, e)
          }
        }
        if (com.facebook.appevents.l.a() == null) {
          val uuid = UUID.randomUUID()
          // The new value is "XZ" followed by the 36-character UUID string.
          val generatedId = "XZ$uuid"
          if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.l::class.java)) {
            try {
              com.facebook.appevents.l.e_3 = generatedId
            } catch (e: Throwable) {
              com.facebook.internal.instrument.crashshield.a_2.a(com.facebook.appevents.l::class.java, e)
            }
          }
          // What gets persisted is whatever l.a() returns now, under the same key that was read
          // above. apply writes asynchronously and does not block the caller.
          getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit()
            .putString("anonymousAppDeviceGUID", com.facebook.appevents.l.a()).apply()
        }
      }
    }
  }
  // Throws IllegalStateException if l.a() is still null at this point.
  return checkNotNull(com.facebook.appevents.l.a())
}

/**
 * Bit 1 of [defaultsMask] resets [capacity] to 0, bit 2 resets [onBufferOverflow] to
 * [BufferOverflow.SUSPEND].
 */
fun <E> createChannel(capacity: Int, defaultsMask: Int, onBufferOverflow: BufferOverflow): Channel<E> {
  var channelCapacity = capacity
  var overflow = onBufferOverflow
  // Example: capacity 64, defaultsMask 3 and DROP_OLDEST give Channel(0, SUSPEND), a rendezvous
  // channel. Mask 1 alone would keep DROP_OLDEST with capacity 0.
  if ((defaultsMask and 1) != 0) {
    channelCapacity = 0
  }
  if ((defaultsMask and 2) != 0) {
    overflow = BufferOverflow.SUSPEND
  }
  return Channel(channelCapacity, overflow)
}

fun buildDataSpec(
  representation: Representation,
  baseUrl: String,
  rangedUri: com.google.android.exoplayer2.source.dash.manifest.i,
  flags: Int
): com.google.android.exoplayer2.upstream.o {
  // The target URI comes from baseUrl resolved against rangedUri.c, and the cache key is chosen
  // below.
  val builder = androidx.media3.datasource.h()
  builder.c = 1
  builder.e = Collections.emptyMap()
  builder.g = -1L
  builder.a = com.google.android.exoplayer2.util.a_2.J(baseUrl, rangedUri.c)
  builder.f = rangedUri.a
  builder.g = rangedUri.b
  val cacheKey = representation.cacheKey
  // The representation's cacheKey wins when non-null. Only otherwise is a key built from the first
  // entry of baseUrls, which then must exist and be a b.
  builder.e(
    cacheKey
      ?: rangedUri.b((representation.baseUrls[0] as com.google.android.exoplayer2.source.dash.manifest.b).a)
        .toString()
  )
  builder.c(flags)
  builder.d()
  return builder.b()
}

fun checkedCastToByte(value: Long): Byte {
  // shr 8 leaves zero only for 0..255, and any negative value shifts to nonzero. So 255 passes and
  // becomes the byte -1, while 256 and -1 fail the check.
  com.google.common.base.b.e(value shr 8 == 0L, "out of range: %s", value)
  return value.toInt().toByte()
}

fun createAnnotationInstance(
  annotationClass: Class<*>,
  values: Map<String, Any>?,
  methods: List<java.lang.reflect.Method>
): Any {
  // Both lazies use the default synchronized mode and run only when the handler reads them.
  val valuesLazy = lazy(kotlin.reflect.jvm.internal.B(values, 5))
  val annotationLazy = lazy(de.pellatec.truth.s1(3, annotationClass, values))
  // The proxy is defined in the annotation's own class loader and implements just that one
  // interface.
  return Proxy.newProxyInstance(
    annotationClass.classLoader,
    arrayOf(annotationClass),
    kotlin.reflect.jvm.internal.calls.d(annotationClass, values, annotationLazy, valuesLazy, methods)
  )
}

fun getKoinInstance(
  type: Class<*>,
  qualifier: org.koin.core.qualifier.a_2?,
  parameters: (() -> Any?)?
): Any? {
  val kClass = type.kotlin
  // With no global Koin registered, this throws IllegalStateException before anything is resolved.
  // Otherwise the KClass, qualifier and parameters go to koin.a.b.a.
  val koin = org.koin.core.context.a_2.b
    ?: throw IllegalStateException("KoinApplication has not been started")
  return koin.a.b.a(parameters, kClass, qualifier)
}

fun getRouteIds(routes: List<MediaRoute2Info?>?): ArrayList<String> {
  // A null list and a list holding only nulls both give a new empty list. Non-null routes keep
  // their order.
  if (routes == null) {
    return ArrayList()
  }
  val ids = ArrayList<String>()
  for (route in routes) {
    if (route == null) {
      continue
    }
    ids.add(route.id)
  }
  return ids
}

/**
 * Returns true when the playback is connecting, buffering or playing.
 */
fun isPlaybackActive(playbackState: PlaybackStateCompat?): Boolean {
  // A missing state counts as inactive.
  if (playbackState == null) {
    return false
  }
  val state = playbackState.state
  // Every other state code, such as paused or stopped, gives false.
  return state == 8 || state == 6 || state == 3
}

fun lookUpHintInParents(connection: InputConnection?, editorInfo: EditorInfo, view: View) {
  if (connection != null && editorInfo.hintText == null) {
    var parent = view.parent
    while (parent is View) {
      parent = parent.parent
    }
  }
}

fun onAssertFailed(throwable: Throwable?) {
  // The registry is created at most once per services map.
  val dependencyProvider = DependencyProvider.getInstance()
  val services = dependencyProvider.services
  var registry: Any? = services[LogHandlerRegistry::class.java]
  if (registry == null) {
    val handlers = arrayOf(
      NamedDependency("ConsoleHandler", HandlerFactory(dependencyProvider, 0)),
      NamedDependency("RemoteHandler", HandlerFactory(dependencyProvider, 1)),
    )
    val created = LogHandlerRegistry(Arrays.asList(*handlers))
    // If another thread stored a registry first, putIfAbsent returns that one and the local one is
    // dropped, so every caller logs through the same handlers.
    registry = services.putIfAbsent(LogHandlerRegistry::class.java, created) ?: created
  }
  Logger((registry as LogHandlerRegistry).handlers, CommonUtils::class.java)
    .log(LogMessage("Assertion failed", 6, "onAssertFailed", throwable))
  DependencyProvider.getInstance().provideConfig()
}

/**
 * The parameter order is swapped in the result, so pairWithKey(5, "a") gives ("a", 5).
 */
fun pairWithKey(value: Any?, key: String?): Pair<String?, Any?> {
  return Pair(key, value)
}

/**
 * Builds a route descriptor from [info]. Returns null unless the route extras carry the extras,
 * device type and control filters keys.
 */
fun toMediaRouteDescriptor(info: MediaRoute2Info?): androidx.mediarouter.media.o? {
  if (info == null) {
    return null
  }
  val builder = androidx.mediarouter.media.n(info.id, info.name.toString())
  // Every field below is written straight into this bundle, so the descriptor built from it
  // reflects them all.
  val bundle = builder.a
  bundle.putInt("connectionState", info.connectionState)
  bundle.putInt("volumeHandling", info.volumeHandling)
  bundle.putInt("volumeMax", info.volumeMax)
  bundle.putInt("volume", info.volume)
  val extras = info.extras
  if (extras == null) {
    bundle.putBundle("extras", null)
  } else {
    // Bundle(extras) is a shallow copy, so later key changes to the route's own bundle do not
    // reach the descriptor.
    bundle.putBundle("extras", Bundle(extras))
  }
  // These two flags are fixed and do not come from the route.
  bundle.putBoolean("enabled", true)
  bundle.putBoolean("canDisconnect", false)
  // On API 34 and later, D.c's value is looked up in a fixed table, so for example 2 becomes 12
  // and 1001 becomes 1. Unlisted values, and every earlier API level, give 0.
  val deviceType = if (Build.VERSION.SDK_INT >= 34) {
    bundle.putStringArrayList("deduplicationIds", ArrayList<String>(D.b(info)))
    when (D.c(info)) {
      2 -> 12
      3 -> 13
      4 -> 14
      22 -> 20
      23 -> 21
      26 -> 22
      29 -> 24
      2000 -> 1000
      8 -> 3
      9 -> 16
      10 -> 23
      11 -> 17
      12 -> 18
      13 -> 19
      1001 -> 1
      1002 -> 2
      1003 -> 4
      1004 -> 5
      1005 -> 6
      1006 -> 7
      1007 -> 8
      1008 -> 9
      1009 -> 10
      1010 -> 11
      else -> 0
    }
  } else {
    0
  }
  val description = info.description
  if (description != null) {
    bundle.putString("status", description.toString())
  }
  val iconUri = info.iconUri
  if (iconUri != null) {
    bundle.putString("iconUri", iconUri.toString())
  }
  val routeExtras = info.extras
  if (routeExtras != null && routeExtras.containsKey("androidx.mediarouter.media.KEY_EXTRAS")
    && routeExtras.containsKey("androidx.mediarouter.media.KEY_DEVICE_TYPE")
    && routeExtras.containsKey("androidx.mediarouter.media.KEY_CONTROL_FILTERS")
  ) {
    // The nested bundle replaces the whole-extras copy stored above.
    val innerExtras = routeExtras.getBundle("androidx.mediarouter.media.KEY_EXTRAS")
    if (innerExtras == null) {
      bundle.putBundle("extras", null)
    } else {
      bundle.putBundle("extras", Bundle(innerExtras))
    }
    // A 0 here means the table gave no type, so the value stored under the route's KEY_DEVICE_TYPE
    // is used instead. Below API 34 that is always the case.
    bundle.putInt(
      "deviceType",
      if (deviceType == 0) routeExtras.getInt("androidx.mediarouter.media.KEY_DEVICE_TYPE", 0) else deviceType
    )
    // When no playback type is stored, it defaults to 1.
    bundle.putInt("playbackType", routeExtras.getInt("androidx.mediarouter.media.KEY_PLAYBACK_TYPE", 1))
    val controlFilters =
      routeExtras.getParcelableArrayList<IntentFilter>("androidx.mediarouter.media.KEY_CONTROL_FILTERS")
    if (controlFilters != null) {
      builder.a(controlFilters)
    }
    return builder.b()
  }
  // Without all three keys, the filled-in bundle is thrown away and null is returned.
  return null
}
