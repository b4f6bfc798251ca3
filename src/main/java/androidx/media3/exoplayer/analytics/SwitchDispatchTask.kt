/*
 * Bundles many single-purpose callbacks into one class: each instance holds an integer tag plus
 * two captured values, and whichever interface method the caller invokes casts those values to the
 * types it needs and forwards them. Media callbacks route playback events and track-selection
 * lookups into static helpers of the analytics collector and track selector. Datatransport
 * callbacks read events with their metadata from SQLite, or delete and record dropped ones. The
 * rest wire up ad-SDK start-up, consent failures, a video-metrics player listener, location
 * preferences and codeless event collection. No state is shared between calls beyond the three
 * constructor values, and only execute, f and invoke branch on the tag.
 */
package androidx.media3.exoplayer.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.InternalsLambda
import androidx.media3.common.Metadata
import androidx.media3.common.V
import androidx.media3.common.Y
import androidx.media3.common.a0
import androidx.media3.common.c0
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.listeners.ApsInitializationListener
import com.amazon.aps.ads.model.ApsInitConfig
import com.amazon.aps.ads.model.ApsInitializationStatus
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.garlano.coreprovider.consent.ConsentManager
import com.garlano.coreprovider.consent.ConsentUpdateCoroutine
import com.garlano.mytuner.dataprovider.api.IpGeolocation
import com.tordato.radios.no.R
import com.cellrebel.sdk.workers.CollectVideoMetricsWorker
import com.cellrebel.sdk.youtube.player.YouTubePlayer
import com.cellrebel.sdk.youtube.player.listeners.YouTubePlayerInitListener
import com.google.android.exoplayer2.Z
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import java.io.File
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.o0

// dispatchId selects which of the captured callbacks this instance stands for
class SwitchDispatchTask(
    _id: Int,
    _this: Any?,
    _param: Any?
) : androidx.media3.common.util.j<Any?>,
    androidx.media3.common.util.k<Any?>,
    androidx.media3.extractor.u,
    androidx.media3.common.util.e<Any?>,
    androidx.media3.exoplayer.trackselection.p_2<Any?>,
    androidx.concurrent.futures.j<Any?>,
    ApsAsyncUtil.ApsReturnRunnable<Any?>,
    ApsInitializationListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    YouTubePlayerInitListener,
    com.facebook.appevents.internal.h,
    com.google.android.datatransport.runtime.synchronization.a_2<Any?>,
    com.google.android.datatransport.runtime.scheduling.persistence.g<Any?, Any?>,
    com.google.android.exoplayer2.util.f<Any?> {

    /**
     * Read by execute, f and invoke to pick a branch; the other overrides ignore it, so an
     * instance only makes sense for the interface its creator passes it to.
     */
    val dispatchId: Int = _id
    /**
     * target and payload are untyped, and every override casts them to the types it expects, so
     * pairing an instance with the wrong callback fails with ClassCastException at the first cast.
     */
    val target: Any? = _this
    val payload: Any? = _param

    override fun accept(p1: Any?) {
        // The listener arrives at call time, while the target's a and b fields and the payload
        // were captured earlier; all three are handed to it together.
        val timeline = p1 as androidx.media3.exoplayer.source.J
        val t = target as androidx.media3.exoplayer.source.I
        timeline.onDownstreamFormatChanged(t.a, t.b, payload as androidx.media3.exoplayer.source.y)
    }

    /**
     * Reads up to a limit of events for the captured request from the given database, tops the
     * list up from the other enum values, then attaches stored metadata to each event and returns
     * the same list.
     */
    override fun apply(p1: Any?): Any? {
        val param1 = p1 as SQLiteDatabase

        val i = target as com.google.android.datatransport.runtime.scheduling.persistence.i
        val mEventSchema: com.google.android.datatransport.runtime.scheduling.persistence.a_2 = i.f

        // Upper bound on the total number of events returned across all the queries below.
        val limit: Int = mEventSchema.b

        val event_i = payload as com.google.android.datatransport.runtime.i
        val events = i.e(param1, event_i, limit)

        // Walks every constant of d, skipping the one already queried through event_i.c; each
        // extra query asks only for the slots still free.
        for (type: com.google.android.datatransport.d in com.google.android.datatransport.d.values()) {
            if (type != event_i.c) {
                // Example: limit 10 and 4 events so far gives requested 6; if that query fills all
                // 6, the next pass computes 0 and the loop stops, so the list never grows past the
                // limit.
                val requested: Int = limit - events.size
                if (requested <= 0)
                    break

                val eventsCurrent = i.e(param1, event_i.b(type), requested)
                events.addAll(eventsCurrent)
            }
        }

        val eventIdToMetadatas: MutableMap<Long, MutableSet<com.google.android.datatransport.runtime.scheduling.persistence.h>> = hashMapOf()
        // Builds one IN clause from each event's a id, comma-separated with no trailing comma; ids
        // 3 and 7 give event_id IN (3,7).
        val inClause = StringBuilder("event_id IN (")
        for (index in 0 until events.size) {
            inClause.append((events[index] as com.google.android.datatransport.runtime.scheduling.persistence.b).a)
            if (index < events.size - 1) {
                inClause.append(',')
            }
        }
        val query: String = inClause.append(')').toString()
        // One query fetches every metadata row for the collected ids, instead of one query per
        // event.
        val cursor: Cursor = param1.query("event_metadata", arrayOf("event_id", "name", "value"), query, null, null, null, null)
        cursor.run {
            try {
                while (moveToNext()) {
                    val eventId: Long = getLong(0)
                    // Rows for the same event id collect into one set, so identical name/value
                    // pairs are kept once.
                    eventIdToMetadatas.getOrPut(eventId) { hashSetOf() }
                        .add(com.google.android.datatransport.runtime.scheduling.persistence.h(getString(1), getString(2)))
                }
            } finally {
                // Closing in finally releases the cursor even if reading a row throws.
                close()
            }
        }

        // A list iterator lets each event be replaced in place, keeping the original order.
        events.listIterator().run {
            while (hasNext()) {
                val event = next() as com.google.android.datatransport.runtime.scheduling.persistence.b
                if (eventIdToMetadatas.containsKey(event.a)) {
                    // Events without metadata rows are left as they were; the others are rebuilt
                    // from a builder taken from event.c, with every name/value pair added before
                    // f() produces the new value.
                    val builder: com.bumptech.glide.e = event.c.c()
                    for (eventMetadata in eventIdToMetadatas[event.a]!!) {
                        builder.a(eventMetadata.a, eventMetadata.b)
                    }
                    set(
                        com.google.android.datatransport.runtime.scheduling.persistence.b(
                            event.a,
                            event.b,
                            builder.f()
                        )
                    )
                }
            }
        }

        // The returned list is the one from the first query, grown and modified in place.
        return events
    }

    override fun attachCompleter(p1: androidx.concurrent.futures.i<Any?>): Any? {
        val forwarding: Any? = payload

        // Hands t.j a lambda holding the completer and t, then returns the captured payload
        // unchanged as the value attachCompleter reports.
        val t: o0 = target as kotlinx.coroutines.K
        t.j(
            InternalsLambda(3, p1, t)
        )

        return forwarding
    }

    override fun b(p1: File) {
        val cacheManager = target as com.facebook.appevents.ml.d
        // Both fields are assigned before h runs, so the completion callback sees the payload and
        // the file together; if h is null the values are only stored.
        cacheManager.g = payload as com.facebook.appevents.ml.b
        cacheManager.f = p1
        val onComplete = cacheManager.h
        onComplete?.run()
    }

    override fun createExtractors(): Array<androidx.media3.extractor.r> {
        val o = target as androidx.media3.exoplayer.source.p_2
        val m: androidx.media3.extractor.text.j = o.c
        val capabilities = payload as androidx.media3.common.o
        // Always returns exactly one extractor: when m.c accepts the captured value, a g built
        // from o.c.n and that value, otherwise an o wrapping it.
        return arrayOf<androidx.media3.extractor.r>(
            if (m.c(capabilities)) {
                androidx.media3.extractor.text.g(
                    o.c.n(capabilities),
                    capabilities
                )
            } else {
                androidx.media3.exoplayer.source.o(
                    capabilities
                )
            }
        )
    }

    override fun e(o1: Any?, l: androidx.media3.common.l) {
        val eventTime = o1 as c
        val deliverer = (target as DefaultAnalyticsCollector)
        // Forwards the event time and l, together with the captured collector and payload, to the
        // static z helper.
        DefaultAnalyticsCollector.z(deliverer, payload as androidx.media3.common.N, eventTime, l)
    }

    override fun execute(): Any? {
        // Tag 25 deletes stored events; any other tag records each map entry through f on the
        // store.
        when (dispatchId) {
            25 -> {
                val storage = (target as com.google.android.datatransport.runtime.scheduling.jobscheduling.h).c
                    as com.google.android.datatransport.runtime.scheduling.persistence.i
                // When the collection is empty, no statement is compiled or run.
                if ((payload as Iterable<*>).iterator().hasNext()) {
                    val str =
                        "DELETE FROM events WHERE _id in " + com.google.android.datatransport.runtime.scheduling.persistence.i.h(payload)
                    val writableDatabase = storage.a()
                    writableDatabase.compileStatement(str).execute()
                }
                return null
            }
            else -> {
                val scheduler = target as com.google.android.datatransport.runtime.scheduling.jobscheduling.h
                // Each key must be a String and each value an Int, widened to Long before the
                // call; other types throw.
                for ((key, value) in (payload as Map<*, *>)) {
                    (scheduler.i as com.google.android.datatransport.runtime.scheduling.persistence.i).f(
                        (value as Int).toLong(),
                        com.google.android.datatransport.runtime.firebase.transport.c.INVALID_PAYLOD,
                        key as String
                    )
                }
            }
        }
        return null
    }

    override fun f(p1: Int, p2: V, p3: IntArray): List<Any?> {
        // Tag 13 treats the payload as an IntArray and every other tag as a String; the matching
        // DefaultTrackSelector static helper builds the list from it and the three arguments.
        if (dispatchId == 13) {
            return DefaultTrackSelector.d(target as androidx.media3.exoplayer.trackselection.k, payload as IntArray, p1, p2, p3)
        }
        return DefaultTrackSelector.b(target as androidx.media3.exoplayer.trackselection.k, payload as String, p1, p2, p3)
    }

    // g (the main activity's bottom-navigation item listener) is MainTabSelectedListener's.

    override fun onInitializationCompleted(p1: ApsInitializationStatus?) {
        // Passes the captured config and listener, along with the reported status, to the static
        // Aps.b.
        Aps.b(target as ApsInitConfig, payload as ApsInitializationListener, p1)
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        // Every failure is logged and then clears the consent status through
        // updateConsentStatus(false, false).
        val paramLong = target as ConsentManager
        val paramActivity = payload as Activity
        timber.log.Timber.e("""Failed to update ConsentInfo: code=${formError.errorCode}  message=${formError.message}""")
        paramLong.updateConsentStatus(false, false)
        val errorCode = formError.errorCode
        // Only codes 2 and 4 start a new ConsentUpdateCoroutine with the same manager and
        // activity; other codes stop after the status update.
        if (errorCode == 2 || errorCode == 4) {
            // The coroutine runs in GlobalScope, so it is not cancelled when the activity goes
            // away.
            GlobalScope.launch(block =
                ConsentUpdateCoroutine(
                    paramLong, paramActivity, null)
                )
        }
    }

    override fun invoke(p1: Any?) {
        // Tags 0, 1 and 3 to 10 pass the event time to a DefaultAnalyticsCollector static helper
        // with the captured target and payload. Tag 28 and every other tag instead call a listener
        // method directly on the argument, so tag 2, having no branch, falls to the else case.
        when (dispatchId) {
            0 -> {
                val eventTime = p1 as c
                DefaultAnalyticsCollector.H(target as a_2, payload as androidx.media3.common.I, eventTime)
            }
            1 -> {
                val eventTime = p1 as c
                DefaultAnalyticsCollector.c0(target as a_2, payload as androidx.media3.common.J, eventTime)
            }
            3 -> {
                val eventTime = p1 as c
                DefaultAnalyticsCollector.h(target as a_2, payload as androidx.media3.common.c, eventTime)
            }
            4 -> {
                val eventTime = p1 as c
                DefaultAnalyticsCollector.D(target as a_2, payload as Metadata, eventTime)
            }
            5 -> {
                val eventTime = p1 as c
                DefaultAnalyticsCollector.u(target as a_2, payload as a0, eventTime)
            }
            6 -> {
                val eventTime = p1 as c
                DefaultAnalyticsCollector.L(target as a_2, payload as List<*>, eventTime)
            }
            7 -> {
                val eventTime = p1 as c
                DefaultAnalyticsCollector.v(target as a_2, payload as androidx.media3.common.i, eventTime)
            }
            8 -> {
                val eventTime = p1 as c
                DefaultAnalyticsCollector.o(target as a_2, payload as c0, eventTime)
            }
            9 -> {
                val eventTime = p1 as c
                DefaultAnalyticsCollector.k0(target as a_2, payload as androidx.media3.common.text.c, eventTime)
            }
            10 -> {
                val eventTime = p1 as c
                DefaultAnalyticsCollector.a(target as a_2, payload as Y, eventTime)
            }
            // Here the argument is the listener rather than an event time, and the captured target
            // is passed to it.
            28 -> (p1 as com.google.android.exoplayer2.analytics.c)
                .onMediaMetadataChanged(
                    target as com.google.android.exoplayer2.analytics.a_2,
                    payload as com.google.android.exoplayer2.K
                )
            else -> (p1 as com.google.android.exoplayer2.analytics.c)
                .onPlaybackParametersChanged(target as com.google.android.exoplayer2.analytics.a_2, payload as Z)
        }
    }

    override fun l(p1: YouTubePlayer) {
        val param1 = p1
        val context = payload as Context
        (target as CollectVideoMetricsWorker).apply {
            // The player is stored before the listener is built, and the new listener is kept in A
            // before being registered through c, so the worker holds both once this returns.
            z = param1
            A = com.cellrebel.sdk.workers.r(this, param1, context)
            param1.c(A)
        }
    }

    override fun run(): Any? {
        // Returns whatever Aps.c yields for the captured context and string, which is what the
        // return-runnable interface hands back to its caller.
        return Aps.c(payload as Context, target as String)
    }

    /**
     * Stages IP-based latitude, longitude, codes and the current time under keys read from string
     * resources; nothing is saved until the caller commits or applies the editor.
     */
    fun writeLocationPrefs(editor: SharedPreferences.Editor) {
        val context: Context = target as Application
        val geoloc = payload as IpGeolocation
        val timestamp = System.currentTimeMillis()
        with (editor) {
            putString(context.getString(R.string.pref_key_location_ip_latitude), geoloc.latitude.toString())
            putString(context.getString(R.string.pref_key_location_ip_longitude), geoloc.longitude.toString())
            // The codes are joined with the default ", " separator, so codes NO and EU are stored
            // as "NO, EU".
            putString(context.getString(R.string.pref_key_location_ip_geocodes), geoloc.geolocationCodes.joinToString())
            // The timestamp is taken once, in milliseconds since the epoch.
            putLong(context.getString(R.string.pref_key_location_ip_last_timestamp), timestamp)
        }
    }

    fun enableCodelessEvents() {
        // Each level runs only when a_2.b returns false for its class or object, and any throwable
        // is passed to a_2.a instead of reaching the caller.
        if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.codeless.e::class.java)) {
            try {
                val appId = payload as String
                val inCodelessSession = target as com.facebook.internal.m?
                val codelessEnabled = inCodelessSession != null && inCodelessSession.f
                // Stays false if the guarded read is skipped or throws.
                var shouldCollectEvents: Boolean
                if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.H::class.java)) {
                    try {
                        com.facebook.H.a.e()
                        shouldCollectEvents = com.facebook.H.g.a()
                    } catch (t: Throwable) {
                        com.facebook.internal.instrument.crashshield.a_2.a(com.facebook.H::class.java, t)
                        shouldCollectEvents = false
                    }
                } else {
                    shouldCollectEvents = false
                }
                // Both the target's flag f and the value from H.g.a() must be true to proceed.
                if (codelessEnabled && shouldCollectEvents) {
                    val codeless = com.facebook.appevents.codeless.e.a
                    if (com.facebook.internal.instrument.crashshield.a_2.b(codeless)) {
                        return
                    }
                    try {
                        // The static h flag is set before the runnable is submitted, so later
                        // calls return here for as long as it stays set.
                        if (com.facebook.appevents.codeless.e.h) {
                            return
                        }
                        com.facebook.appevents.codeless.e.h = true
                        val runnable =
                            com.facebook.appevents.codeless.d(appId, 0)

                        // The runnable built from the app id runs on the executor from r.d(), not
                        // on the calling thread.
                        com.facebook.r.d().execute(runnable)
                    } catch (t: Throwable) {
                        com.facebook.internal.instrument.crashshield.a_2.a(codeless, t)
                    }
                }
            } catch (t: Throwable) {
                com.facebook.internal.instrument.crashshield.a_2.a(com.facebook.appevents.codeless.e::class.java, t)
            }
        }
    }
}
