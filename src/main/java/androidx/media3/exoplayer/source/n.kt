/*
 * Builds per-content-type media source factories and caches them. b(contentType) looks up or
 * creates a supplier in the map held in c, using the data source factory stored in e.
 * a(contentType) looks up a factory in d_3; otherwise it takes one from that supplier, applies the
 * load-error policy in g_3, the subtitle parser factory in f_3 and the flag a, then caches it.
 * Only the second constructor creates the two HashMaps that both methods cast c and d_3 to.
 */
package androidx.media3.exoplayer.source

import android.content.Context
import androidx.media3.common.C
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import com.google.common.collect.v0

class n {

    /**
     * Must be set before b() builds its first uncached supplier; the cast throws while it is null.
     */
    @JvmField
    var e: Any? = null

    @JvmField
    val b: Any?

    @JvmField
    var c: Any? = null

    @JvmField
    var f_3: Any? = null

    @JvmField
    var g_3: Any? = null

    @JvmField
    var d_3: Any? = null

    /**
     * Passed to every newly built factory; only the second constructor sets it to true.
     */
    @JvmField
    var a = false

    // The stream selector's constructor (a PlaylistParser) and status values are StreamSelector's.

    constructor(context: Context, video: androidx.media3.exoplayer.video.o?) {
        b = context.applicationContext
        c = video
        f_3 = v0.g
        g_3 = androidx.media3.common.util.a_2.a
    }

    constructor(extractorsFactory: androidx.media3.extractor.o?, subtitleParserFactory: com.google.firebase.heartbeatinfo.e?) {
        b = extractorsFactory
        f_3 = subtitleParserFactory
        c = HashMap<Any?, Any?>()
        d_3 = HashMap<Any?, Any?>()
        a = true
    }

    fun a(contentType: Int): B {
        val factories = d_3 as HashMap<Any?, Any?>
        val cached = factories[contentType] as B?
        if (cached != null) {
            return cached
        }
        // A cache miss here also goes through the supplier cache in b().
        val factory = b(contentType).get() as B
        val loadErrorHandlingPolicy = g_3 as androidx.media3.exoplayer.upstream.n?
        if (loadErrorHandlingPolicy != null) {
            factory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        }
        // Called even when f_3 is null.
        factory.setSubtitleParserFactory(f_3 as androidx.media3.extractor.text.j?)
        factory.experimentalParseSubtitlesDuringExtraction(a)
        // Cached only after configuration, so changes to g_3, f_3 or a made later never reach a
        // factory already returned.
        factories[contentType] = factory
        return factory
    }

    fun b(contentType: Int): com.google.common.base.u<*> {
        val suppliers = c as HashMap<Any?, Any?>
        val cached = suppliers[contentType] as com.google.common.base.u<*>?
        if (cached != null) {
            return cached
        }
        val dataSourceFactory = e as androidx.media3.datasource.e
        // Each known type gets its own supplier with a distinct integer tag; any other value
        // throws before anything is cached.
        val supplier: com.google.common.base.u<*> = when (contentType) {
            C.CONTENT_TYPE_DASH ->
                m(DashMediaSource.Factory::class.java.asSubclass(B::class.java), dataSourceFactory, 0)
            C.CONTENT_TYPE_SS ->
                m(SsMediaSource.Factory::class.java.asSubclass(B::class.java), dataSourceFactory, 1)
            C.CONTENT_TYPE_HLS ->
                m(HlsMediaSource.Factory::class.java.asSubclass(B::class.java), dataSourceFactory, 2)
            C.CONTENT_TYPE_RTSP ->
                androidx.media3.exoplayer.q(RtspMediaSource.Factory::class.java.asSubclass(B::class.java), 5)
            // Passes this object instead of a factory class.
            C.CONTENT_TYPE_OTHER -> m(this, dataSourceFactory, 3)
            else -> throw IllegalArgumentException(
                android.support.v4.media.g.f(contentType, "Unrecognized contentType: ")
            )
        }
        suppliers[contentType] = supplier
        return supplier
    }

    // c(holder), the stream selector's draw, is StreamSelector's.
}
