package com.garlano.ituner.media.service2.dependencies.metadata

import androidx.media3.exoplayer.source.G
import com.facebook.internal.h
import com.facebook.internal.y
import io.reactivex.internal.operators.maybe.s
import p.haeg.webview.k
import p.haeg.webview.lo
import p.haeg.webview.r8
import p.haeg.webview.s8

class MetadataFetcher(streamKey: String, kind: Int) :
    io.reactivex.functions.d, h, io.reactivex.functions.e, r8 {

    val name: String = streamKey
    val kind: Int = kind

    /**
     * Kind 0 builds a reactive chain from a URL string. Any other kind converts a MetadataResult
     * into TrackMetadata.
     */
    override fun apply(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val urlToParse = obj as String
                // One request date is taken up front and shared by the mapper and the ICY_ERROR
                // fallback, so both carry the same timestamp.
                val date = y.t()
                val callable = com.airbnb.lottie.d(urlToParse, name)
                val single = io.reactivex.internal.operators.single.d(callable, 0)
                val mapper = G(urlToParse, name, date, 3)
                val mapped = io.reactivex.internal.operators.single.c(single, mapper, 1)
                val fallback = TrackMetadata.createFallback(
                    name,
                    date,
                    "ICY_ERROR"
                )
                val withFallback = io.reactivex.internal.operators.single.f(mapped, fallback, 0)
                // Converts the single into a maybe
                val result: Any = withFallback
                return if (result is io.reactivex.internal.fuseable.c) result.b() else s(withFallback, 4)
            }
            else -> {
                val master = obj as MetadataResult
                // Without metadata, a fallback tagged MASTER_API_NULL is returned, keeping the
                // result's fetch time.
                master.metadata?.let {
                    return TrackMetadata(
                        it.artistName,
                        it.trackName,
                        it.artworkUrlLarge,
                        it.metadata,
                        it.itunesSongId,
                        it.previewUrl,
                        name,
                        master.fetchedAt,
                        "MASTER_API_PARSE"
                    )
                }

                return TrackMetadata.createFallback(name, master.fetchedAt, "MASTER_API_NULL")
            }
        }
    }

    override fun a(config: s8, key: String, value: Any?) {
        lo.a(name, config, key, value as k)
    }

    /**
     * Nothing is reported when disabled. Any exception while reporting is swallowed, so this never
     * throws.
     */
    override fun onCompleted(enabled: Boolean) {
        val eventName = name
        if (enabled) {
            try {
                val reportData = com.facebook.internal.instrument.errorreport.a_2(eventName)
                // Reported only when both b and c are non-null.
                if (reportData.b != null && reportData.c != null) {
                    io.cyvonex.geolocation.data.db.a_2.J(reportData.a, reportData.toString())
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun test(obj: Any?): Boolean {
        val inAppMessage = obj as com.google.internal.firebase.inappmessaging.v1.f
        // ON_FOREGROUND matches at once when inAppMessage.k() is true. Otherwise a trigger matches
        // when its i() text or h().name equals the name.
        if (name == "ON_FOREGROUND" && inAppMessage.k()) {
            return true
        }
        for (trigger in inAppMessage.n()) {
            if (trigger.i().toString() == name || trigger.h()
                    .name == name
            ) {
                com.facebook.appevents.ml.f.C("The event $name is contained in the list of triggers")
                return true
            }
        }
        // No matching trigger, including an empty trigger list, gives false.
        return false
    }
}
