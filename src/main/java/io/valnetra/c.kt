/*
 * Implements a large set of library callback and factory interfaces in one class, where each
 * override is a small standalone adapter that does not depend on the others. The only instance
 * state is the immutable type code, which is 12 when built from JSON. Most overrides either build
 * a library object, forward to a library call or log a fixed message. The companion object holds
 * static helpers for event-name checks, hashing and remote-config reads of interstitial ad
 * settings. Shared state lives only in library statics such as e.h, q.d, com.facebook.n.e and a
 * preloader map, which some methods lock before touching.
 */
package io.valnetra

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Path
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.Q
import androidx.core.provider.i
import androidx.media3.exoplayer.hls.playlist.l
import androidx.media3.exoplayer.hls.playlist.p_2
import androidx.media3.exoplayer.source.chunk.n
import androidx.media3.extractor.h
import androidx.navigation.k
import androidx.navigation.v

import com.garlano.coreprovider.ads.interstitials.RuleOperator
import com.garlano.ituner.ad.AdManager
import com.mibefen.sdk.engine.InitializationFailureReason
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener
import com.bumptech.glide.load.j
import com.bumptech.glide.load.model.r
import com.bumptech.glide.load.resource.bitmap.w
import com.bumptech.glide.load.resource.bitmap.x
import com.criteo.publisher.z
import com.facebook.C
import com.facebook.FacebookException
import com.facebook.appevents.e
import com.facebook.appevents.internal.d
import com.facebook.internal.q
import com.google.android.exoplayer2.mediacodec.g
import com.google.firebase.remoteconfig.internal.m

import io.cyvonex.geolocation.data.db.JavaClassMapper

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.NoSuchElementException
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import org.json.JSONObject

public open class c(@JvmField val type: Int) : p_2, n, h, androidx.profileinstaller.a_2,
    OnMibeFenInitializationCompleteListener, com.bumptech.glide.load.engine.bitmap_recycle.a_2,
    r<java.net.URL, InputStream>, x<ByteBuffer>, j<com.bumptech.glide.load.resource.gif.b>,
    com.bykv.vk.openvk.ZRu.ZRu.ZRu.TFq.c, z<Any>, com.google.android.exoplayer2.extractor.b,
    com.google.android.exoplayer2.mediacodec.h {
    /**
     * Reads the offer fields but keeps none of them, so the resulting instance differs from new
     * c(12) in nothing.
     */
    constructor(json: JSONObject) : this(12) {
        json.optString("billingPeriod")
        json.optString("priceCurrencyCode")
        json.optString("formattedPrice")
        json.optLong("priceAmountMicros")
        json.optInt("recurrenceMode")
        json.optInt("billingCycleCount")
    }

    companion object {
        @JvmStatic
        fun logBehaviorEvent(behavior: C, tag: String, string: String) {
            // Forwards unchanged, ignoring tag and string, so callers reach com.facebook.r.h with
            // only the behavior.
            logBehaviorEventInternal(behavior, tag, string)
        }

        @JvmStatic
        fun logBehaviorEventInternal(behavior: C, tag: String, string: String) {
            com.facebook.r.h(behavior)
        }

        @JvmStatic
        fun md5Hash(s: String?): String? {
            var hashCode: String?
            try {
                // Only the two checked exceptions below are caught, so a null s fails the cast on
                // the next lines and throws to the caller instead of returning a code.
                val md5: MessageDigest = MessageDigest.getInstance("MD5")
                val charset: Charset = Charset.forName("UTF-8")
                val input: ByteArray = (s as String).toByteArray(charset)
                md5.update(input, 0, input.size)
                val digest: ByteArray = md5.digest()
                hashCode = d.a(digest)
            } catch (e: NoSuchAlgorithmException) {
                // The codes "0" and "1" tell the two failures apart, and neither can collide with
                // a full digest string.
                hashCode = "0"
            } catch (e: UnsupportedEncodingException) {
                hashCode = "1"
            }
            return hashCode
        }

        @JvmStatic
        fun validateEventName(s: String?) {
            // Lengths from 1 to 40 pass, so a 40-character name is accepted and a 41-character one
            // throws.
            if (s == null || s.length == 0 || s.length > 40) {
                throw FacebookException(
                    String.format(
                        Locale.ROOT, "Identifier '%s' must be less than %d characters",
                        if (s == null) "<None Provided>" else s,
                        40
                    )
                )
            }
            val eventNames = e.h
            // The set is locked for each access, but the check and the later add run as two
            // separate steps.
            val containsOperation: Boolean = synchronized(eventNames) {
                eventNames.contains(s)
            }
            // Names already in the set skip the pattern, so each distinct name is matched against
            // the regex at most once after it first passes.
            if (!containsOperation) {
                // The first character must be a letter, digit or underscore, and spaces or hyphens
                // may follow it: "my event" passes, while " event" and "-event" throw.
                val matcher =
                    Pattern.compile("^[0-9a-zA-Z_]+[0-9a-zA-Z _-]*$").matcher(s)
                if (!matcher.matches()) {
                    throw FacebookException(
                        String.format(
                            "Skipping event named '%s' due to illegal name - must be under 40 chars and alphanumeric, _, - or space, and not start with a space or hyphen.",
                            s
                        )
                    )
                }
                // Only names that passed the pattern reach this add, so the set holds only valid
                // names.
                synchronized(eventNames) { eventNames.add(s) }
            }
        }

        @JvmStatic
        fun createNavBackStackEntry(
            context: Context?, destination: androidx.navigation.C,
            arguments: Bundle?,
            hostLifecycleState: androidx.lifecycle.p_2,
            viewModel: v?
        ): k? {
            // Each entry gets a fresh random UUID string as its id, so two calls with the same
            // arguments never share an id.
            return k(
                context, destination, arguments, hostLifecycleState, viewModel,
                UUID.randomUUID().toString(), null
            )
        }

        @JvmStatic
        fun getAdRuleOperator(): RuleOperator {
            val config = AdManager.getRemoteConfig()
            val rule: m = config.firebaseRemoteConfig.d("ADS_RULE_CLICKS_AND_TIME")
            val source: Int = rule.b
            val operator: RuleOperator
            // Any rule.b other than 1 or 2 falls back to OR without reading the string.
            operator = if (source != 1 && source != 2) RuleOperator.OR else {
                val stringValue: String = rule.d().trim()
                // Matching is case-sensitive after the trim: " and " becomes "and" and gives AND,
                // while "And" falls through to OR.
                when (stringValue) {
                    "e", "E", "and", "AND" -> RuleOperator.AND
                    "ou", "OU", "or", "OR" -> RuleOperator.OR
                    else -> RuleOperator.OR
                }
            }
            return operator
        }

        @JvmStatic
        fun getInterstitialInteractionCount(): Int {
            return AdManager.getRemoteConfig().firebaseRemoteConfig.d("interactions_between_interstitials")
                .let { if (it.b != 1 && it.b != 2) 3L else it.c() }
                .toInt()
        }

        @JvmStatic
        fun getTimeBetweenInterstitialsMs(): Long {
            val millis: Long = AdManager.getRemoteConfig().firebaseRemoteConfig.d("NEW_TIME_BETWEEN_INTERSTITIALS")
                .let {
                    if (it.b == 1 || it.b == 2) {
                        // A failing read also falls back to the 180-second default instead of
                        // throwing.
                        runCatching { it.c() }.getOrDefault(180L)
                    } else {
                        180L // default seconds
                    }
                }
            // Negative values clamp to zero, so -5 gives 0 ms, and the default 180 gives 180000
            // ms.
            return millis.coerceAtLeast(0) * 1000 // to ms
        }

        @JvmStatic
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path? {
            // Builds a single straight segment, and the result is never null despite the nullable
            // return type.
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }

        @JvmField
        var instance: c? = null

    }

    fun getIndex(obj: Any?): Int {
        // Throws ClassCastException for any argument that is not an i, and the same holds for
        // isFlagSet.
        return (obj as i).c
    }

    fun isFlagSet(obj: Any?): Boolean {
        return (obj as i).d
    }

    fun clearAccessToken(accessToken: String) {
        // The inner lock on the same monitor re-enters immediately, so the put runs under a single
        // lock on this instance.
        synchronized(this) {
            com.facebook.r.h(C.INCLUDE_ACCESS_TOKENS)
            synchronized(this) {
                // Stores a marker string under the token itself as key, replacing any earlier
                // value stored for that token.
                q.d.put(accessToken, "ACCESS_TOKEN_REMOVED")
            }
        }
    }

    fun getAppEventsLogger(): com.facebook.n {
        val current = com.facebook.n.e
        if (current == null) {
            // The re-check under the lock keeps two callers on the same c instance from both
            // building a logger, and the first one built is cached in com.facebook.n.e.
            return synchronized(this) {
                com.facebook.n.e ?: com.facebook.n(
                    androidx.localbroadcastmanager.content.c.a(com.facebook.r.a()),
                    Q(26)
                ).also { com.facebook.n.e = it }
            }
        }
        return current
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException when the package is not installed, as the declared throws
        // says.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    override fun G(): Any {
        // The SynchronousQueue holds no tasks, so once 20 threads are busy a new task goes
        // straight to the rejection handler, and idle threads above the single core thread exit
        // after 3 seconds.
        return ThreadPoolExecutor(
            1, 20, 3, TimeUnit.SECONDS,
            SynchronousQueue(),
            Executors.defaultThreadFactory()
        ).apply {
            rejectedExecutionHandler = com.criteo.publisher.concurrent.d()
        }
    }

    override fun G0(x: com.bumptech.glide.load.model.x) =
        com.bumptech.glide.load.model.stream.b(x.b(com.bumptech.glide.load.model.f::class.java, InputStream::class.java))

    override fun a(l1: Long): Long {
        val type = this.type
        // Returns the input unchanged for every type value.
        return l1
    }

    override fun j() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Codes 9 and any unlisted value leave the message empty.
     */
    override fun b(code: Int, payload: Serializable?) {
        var resultToString: String = ""
        when (code) {
            1 -> resultToString = "RESULT_INSTALL_SUCCESS"
            2 -> resultToString = "RESULT_ALREADY_INSTALLED"
            3 -> resultToString = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> resultToString = "RESULT_NOT_WRITABLE"
            6 -> resultToString = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> resultToString = "RESULT_IO_EXCEPTION"
            8 -> resultToString = "RESULT_PARSE_EXCEPTION"
            5 -> resultToString = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            10 -> resultToString = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> resultToString = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        // Codes 6, 7 and 8 are logged as errors with the payload as cause, so a payload that is
        // not a Throwable throws ClassCastException on those codes.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", resultToString)
        } else {
            Log.e("ProfileInstaller", resultToString, payload as Throwable?)
        }
    }

    override fun c() = androidx.media3.exoplayer.hls.playlist.o(l.n, null)

    /**
     * Allocates a new bitmap on every call, and h does the same, so no bitmap is ever reused.
     */
    override fun d(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun e(bitmap: Bitmap) {
        // Frees the bitmap at once, so the caller must not draw it afterwards.
        bitmap.recycle()
    }

    override fun f(value: Int) {}
    override fun g() {}
    override fun h(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    @Throws(IOException::class)
    override fun i(request: g): com.google.android.exoplayer2.mediacodec.i {
        // The second check implies the first, so the asynchronous adapter is used only when v.a is
        // 31 or more, and all other cases use the u(0) path.
        if (com.google.android.exoplayer2.util.v.a >= 23 && (com.google.android.exoplayer2.util.v.a >= 31)) {
            val trackType: Int = com.google.android.exoplayer2.util.k.h(request.c.n)
            com.google.android.exoplayer2.util.a_2.w(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type "
                        + com.google.android.exoplayer2.util.v.D(trackType)
            )
            return com.airbnb.lottie.network.d(trackType).i(request)
        }
        return com.google.android.exoplayer2.mediacodec.u(0).i(request)
    }

    override fun k(): Long {
        // Throws on every call, and the same holds for l, while next always returns false, so
        // there is never an element to read.
        throw NoSuchElementException()
    }

    override fun l(): Long {
        throw NoSuchElementException()
    }

    override fun m(playlist: l, previous: androidx.media3.exoplayer.hls.playlist.i?) =
        androidx.media3.exoplayer.hls.playlist.o(playlist, previous)

    override fun n(
        resource: com.bumptech.glide.load.engine.z<com.bumptech.glide.load.resource.gif.b>,
        file: File,
        options: com.bumptech.glide.load.g
    ): Boolean {
        val drawable: com.bumptech.glide.load.resource.gif.b = resource.get()
        // The read-only view has its own position, so writing it out does not move the source
        // buffer.
        val data: ByteBuffer = (drawable.b.b as com.bumptech.glide.load.resource.gif.g).a.d.asReadOnlyBuffer()
        var success = true
        try {
            com.bumptech.glide.util.b.b(data, file)
        } catch (e: IOException) {
            // Failures are logged only when the GifEncoder tag allows warnings, but false is
            // returned either way.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            success = false
        }
        return success
    }

    override fun next(): Boolean {
        return false
    }

    override fun o(
        context: Context,
        settings: com.bykv.vk.openvk.ZRu.ZRu.ZRu.mZ.c?,
        callback: com.bykv.vk.openvk.ZRu.ZRu.ZRu.TFq.b?
    ) {
        // Locking on the class serialises lookup and insert into the shared map, so each edo() key
        // gets one preloader.
        synchronized(com.bykv.vk.openvk.ZRu.ZRu.NOt.ZRu.NOt.b::class.java) {
            // A null settings skips preloading entirely and only the listener step below runs.
            settings?.let { settings ->
                var preloader = com.bykv.vk.openvk.ZRu.ZRu.NOt.ZRu.NOt.b.a[settings.edo()]
                        as com.bykv.vk.openvk.ZRu.ZRu.NOt.ZRu.NOt.a_2?
                if (preloader == null) {
                    preloader = com.bykv.vk.openvk.ZRu.ZRu.NOt.ZRu.NOt.a_2(context, settings)
                    com.bykv.vk.openvk.ZRu.ZRu.NOt.ZRu.NOt.b.a.put(settings.edo(), preloader)
                    settings.mZ()
                    settings.edo()
                }
                // The callback is attached whether the preloader was just created or reused from
                // the map.
                preloader.c(callback)
                settings.mZ()
                settings.edo()
            }
        }
        // When a listener is set it must be an androidx.core.provider.d, or the cast throws.
        JavaClassMapper.listener?.let {
            (it as androidx.core.provider.d).j()
        }
    }


    override fun onFailure(reason: InitializationFailureReason) {
        // Only logs the reason, so a failed initialization is not retried from here.
        timber.log.Timber.e("MibeFen SDK Initialization Failed: " + reason.getReadableHumanReason())
    }

    override fun onSuccess() {
        timber.log.Timber.d("MibeFen SDK Initialized Successfully")
    }

    override fun p(options: com.bumptech.glide.load.g): Int {
        // Returns 1 for every options value.
        return 1
    }

    override fun u(retriever: MediaMetadataRetriever, data: ByteBuffer) {
        // Hands the whole buffer to the retriever as its data source through w.
        retriever.setDataSource(w(data))
    }
}
