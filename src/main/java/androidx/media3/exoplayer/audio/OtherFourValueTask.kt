/*
 * Runs one deferred action picked by the type code b_3, casting the four untyped values c_3, d,
 * f_3 and g_3 to the types that action needs. Most types only forward the four values to a static
 * helper, mostly of the ad SDKs in use. Types 0, 14, 15 and 17 carry their own logic: releasing an
 * audio track, predicting an app event, scheduling a transport event and writing session user
 * data. A value of the wrong type makes its cast throw ClassCastException, so each type code must
 * come with matching values.
 */
package androidx.media3.exoplayer.audio

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import androidx.work.Configuration
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.c5
import com.applovin.impl.fc
import com.applovin.impl.ka
import com.applovin.impl.la
import com.applovin.impl.sb
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.garlano.coreprovider.ads.interstitials.InterstitialController
import com.garlano.coreprovider.ads.interstitials.InterstitialItem
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.C7
import com.inmobi.media.Mc
import com.inmobi.media.N4
import com.inmobi.media.Nc
import com.inmobi.media.f6
import com.inmobi.media.m6
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.vungle.ads.internal.m0
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference
import org.json.JSONObject

/**
 * The types of [u] that the start doesn't use (0, 1, 3 to 10, 14 to 23 and any other), moved here
 * unchanged so [u] builds without them; types 2 and 11 to 13 stay [u]'s.
 */
class OtherFourValueTask(first: Any?, second: Any?, third: Any?, fourth: Any?, type: Int) :
    u(first, second, third, fourth, type) {

    /**
     * The casts to generic List types can't be checked at run time, hence the suppression; a wrong
     * element type only shows up where the list is later used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (b_3) {
            // These four type codes keep u's own behaviour, so they go back to the superclass
            // instead of being handled here.
            2, 11, 12, 13 -> super.run()
            // Type 1: the list, id, configuration and database are passed to Schedulers.b in the
            // same order as c_3, d, f_3, g_3.
            1 -> Schedulers.b(
                c_3 as List<Nothing>?,
                d as WorkGenerationalId?,
                f_3 as Configuration?,
                g_3 as WorkDatabase?
            )
            0 -> {
                // Type 0: c_3 must be a non-null AudioTrack; the other three may be null, but
                // handler must be non-null whenever listener is, or the !! below throws.
                val audioTrack = c_3 as AudioTrack
                val listener = d as com.airbnb.lottie.network.c?
                val handler = f_3 as Handler?
                val trackConfig = g_3 as o?
                try {
                    // Flushing before release drops any data still queued in the track; the
                    // finally block runs even if either call throws, so the listener and the
                    // shared counter are still handled.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The listener is posted only while the handler's looper thread is still
                    // alive; otherwise it is skipped without error.
                    if (listener != null && handler!!.looper.thread.isAlive) {
                        handler.post(androidx.activity.r(8, listener, trackConfig))
                    }
                    // C.m0 is a count guarded by the lock C.k0. With m0 at 2 this leaves 1 and
                    // keeps C.l0; with m0 at 1 it reaches 0, so C.l0 is shut down and set to null.
                    synchronized(C.k0) {
                        if (--C.m0 == 0) {
                            C.l0.shutdown()
                            C.l0 = null
                        }
                    }
                }
            }
            3 -> {
                // Type 3 needs all four values non-null, as the casts are non-nullable; the
                // listener in g_3 is passed along with the activity and item.
                val interstitialController = c_3 as InterstitialController
                val activity = d as Activity
                val item = f_3 as InterstitialItem
                val listener = g_3 as com.android.billingclient.api.x
                interstitialController.showInterstitial(activity, item, listener)
            }
            // Types 4 to 10 and 18 onward only cast and forward, in the order c_3, d, f_3, g_3
            // unless noted.
            4 -> c5.b(c_3 as c5?, d as com.applovin.impl.adview.a_2?, f_3 as Activity?, g_3 as String?)
            5 -> fc.H(
                c_3 as AppLovinAdViewEventListener?,
                d as AppLovinAd?,
                f_3 as AppLovinAdView?,
                g_3 as AppLovinAdViewDisplayErrorCode?
            )
            // Type 6 passes f_3 uncast, so any value is accepted in that position.
            6 -> la.b(c_3 as la?, d as ka?, f_3, g_3 as List<Nothing>?)
            // Type 7 passes d last, after f_3 and g_3.
            7 -> sb.a(c_3 as sb?, f_3 as Context?, g_3 as AppLovinFullscreenAdViewObserver?, d as ViewGroup?)
            8 -> com.applovin.impl.sdk.c.b(
                c_3 as com.applovin.impl.sdk.c?,
                d as File?,
                f_3 as com.applovin.impl.sdk.c.c_2?,
                g_3 as com.applovin.impl.sdk.c.a_2?
            )
            9 -> ImageViewUtils.d(c_3 as com.applovin.impl.sdk.j?, d as String?, f_3 as ImageView?, g_3 as Uri?)
            10 -> com.applovin.impl.v.a(
                c_3 as com.applovin.impl.v?,
                d as com.applovin.impl.v.b?,
                f_3 as String?,
                g_3 as String?
            )
            14 -> {
                // Type 14 runs only when a_2.b returns false for class f; otherwise nothing
                // happens.
                if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.suggestedevents.f::class.java)) {
                    // Any Throwable from the casts or the work below goes to a_2.a with class f
                    // instead of leaving run.
                    try {
                        val view = c_3 as JSONObject
                        val text = d as String
                        val predictor = f_3 as com.facebook.appevents.suggestedevents.f
                        val pathId = g_3 as String
                        // Exceptions during prediction are swallowed silently, so a failed
                        // prediction records nothing for pathId.
                        try {
                            // The language is lowercased with the device's default locale and used
                            // for both the sentence and the label builds.
                            val language = (com.facebook.internal.y.q(com.facebook.r.a()) as String)
                                .lowercase(Locale.getDefault())
                            val sentences = com.facebook.appevents.suggestedevents.a_2.c(language, view)
                            val labels = com.facebook.appevents.suggestedevents.a_2.e(text, predictor.f, language)
                            // When no sentences can be built from view, nothing is predicted or
                            // recorded.
                            if (sentences != null) {
                                val predictResult = com.facebook.appevents.ml.e.f(
                                    com.facebook.appevents.ml.c.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(sentences),
                                    arrayOf(labels)
                                )
                                if (predictResult != null) {
                                    // Only the first predicted event is used; it is stored against
                                    // pathId, and any event other than the literal "other" is also
                                    // passed on with text and sentences.
                                    val predictedEvent = predictResult[0]
                                    com.facebook.appevents.suggestedevents.b.a(pathId, predictedEvent)
                                    if (predictedEvent != "other") {
                                        com.facebook.appevents.suggestedevents.a_2.j(predictedEvent, text, sentences)
                                    }
                                }
                            }
                        } catch (e2: Exception) {
                        }
                    } catch (th: Throwable) {
                        com.facebook.internal.instrument.crashshield.a_2.a(
                            com.facebook.appevents.suggestedevents.f::class.java,
                            th
                        )
                    }
                }
            }
            15 -> {
                // Type 15: a null transportContext throws inside the try and is reported to
                // callback, but a null callback throws again in the catch and leaves run.
                val transportContext = d as com.google.android.datatransport.runtime.i?
                val callback = f_3 as com.google.android.datatransport.h?
                val event = g_3 as com.google.android.datatransport.runtime.h?
                val scheduler = c_3 as com.google.android.datatransport.runtime.scheduling.a_2
                val logger = com.google.android.datatransport.runtime.scheduling.a_2.f
                try {
                    // The backend is looked up by the context's a; an unknown one is logged and
                    // reported as IllegalArgumentException, and no event is stored.
                    val backend = scheduler.c.a(transportContext!!.a)
                    if (backend == null) {
                        val message = "Transport backend '${transportContext.a}' is not registered"
                        logger.warning(message)
                        callback!!.b(IllegalArgumentException(message))
                    } else {
                        // The backend's a builds the event to persist; a job wrapping scheduler,
                        // context and that event is handed to the event store's g, and only then
                        // does the callback get null.
                        val decoratedEvent = (backend as com.google.android.datatransport.cct.b).a(event)
                        val eventStore = scheduler.e
                        val persistJob = androidx.media3.exoplayer.source.G(scheduler, transportContext, decoratedEvent, 5)
                        (eventStore as com.google.android.datatransport.runtime.scheduling.persistence.i).g(persistJob)
                        callback!!.b(null)
                    }
                } catch (e3: Exception) {
                    // Any failure in lookup, decoration or storing is logged with its message and
                    // passed to the callback.
                    logger.warning("Error scheduling event " + e3.message)
                    callback!!.b(e3)
                }
            }
            16 -> {
                // Type 16 reads a from the A in c_3 and passes it, with f_3 and g_3, to j of the B
                // in d.
                val index = (c_3 as com.google.android.exoplayer2.source.A).a
                (d as com.google.android.exoplayer2.source.B).j(
                    index,
                    f_3 as com.google.android.exoplayer2.source.w?,
                    g_3 as com.google.android.exoplayer2.source.r?
                )
            }
            17 -> {
                val storeUserIdRunnable = c_3 as com.google.firebase.crashlytics.internal.persistence.c
                // Type 17: the user id comes from the reference in the runnable's g_3, and the
                // user-data file is written only when it is non-null.
                val markableUserId = (storeUserIdRunnable.g_3 as AtomicMarkableReference<*>).reference as String?
                val sessionId = d as String?
                val metadata = storeUserIdRunnable.b as com.google.firebase.crashlytics.internal.metadata.g
                if (markableUserId != null) {
                    val userId = (storeUserIdRunnable.g_3 as AtomicMarkableReference<*>).reference as String?
                    val file = metadata.a.f(sessionId, "user-data")
                    // writer stays null if opening the file fails, so the close helper in finally
                    // can receive null.
                    var writer: BufferedWriter? = null
                    try {
                        val json: JSONObject = com.google.firebase.crashlytics.internal.metadata.f()
                        // The file holds the JSON object built by f with a userId entry, written
                        // with the charset g.b.
                        json.put("userId", userId)
                        val content = json.toString()
                        writer = BufferedWriter(
                            OutputStreamWriter(
                                FileOutputStream(file),
                                com.google.firebase.crashlytics.internal.metadata.g.b
                            )
                        )
                        writer.write(content)
                        writer.flush()
                    } catch (e4: Exception) {
                        // Write failures are only logged, so the map and list steps below still
                        // run.
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e4)
                    } finally {
                        com.google.firebase.crashlytics.internal.common.g.b(writer, "Failed to close user metadata file.")
                    }
                }

                // The map and the list are merged into the session's metadata only when non-empty.
                val map = f_3 as Map<String, String>
                if (!map.isEmpty()) {
                    metadata.h(sessionId, map, false)
                }

                val list = g_3 as List<Nothing>
                if (!list.isEmpty()) {
                    metadata.i(sessionId, list)
                }
            }
            // Types 18 to 21 forward to InMobi helpers, and 22 onward to Vungle helpers; any code
            // not listed, negatives included, reaches the else branch.
            18 -> C7.a(c_3 as String?, d as C7?, f_3 as JSONObject?, g_3 as String?)
            19 -> Mc.b(c_3 as com.inmobi.media.h?, d as AdConfig?, f_3 as Nc?, g_3 as N4?)
            20 -> m6.a(c_3 as m6?, d as Context?, f_3 as String?, g_3 as f6?)
            21 -> InMobiSdk.a(c_3 as Context?, d as SdkInitializationListener?, f_3 as String?, g_3 as JSONObject?)
            22 -> m0.c(c_3 as Context?, d as String?, f_3 as m0?, g_3 as kotlin.f<Nothing>?)
            23 -> com.vungle.ads.internal.load.e.a(
                c_3 as File?,
                d as com.vungle.ads.internal.load.e?,
                f_3 as com.vungle.ads.internal.downloader.n?,
                g_3 as com.vungle.ads.internal.load.i?
            )
            else -> com.vungle.ads.internal.load.o.a(
                c_3 as com.vungle.ads.internal.load.l?,
                d as com.vungle.ads.internal.util.x?,
                f_3 as com.vungle.ads.internal.downloader.o?,
                g_3 as com.vungle.ads.internal.executor.l?
            )
        }
    }
}
