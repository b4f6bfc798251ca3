/*
 * Gathers several unrelated jobs in one class, and the integer b picks how some of them behave.
 * The jobs are: converting measurement records to and from Bundle, map or JSON forms; placing a
 * tab indicator on a TabLayout; building in-app message models; a fixed Crashlytics settings
 * object; a lazily created preferences holder; and a gRPC executor pool. The class also has many
 * interface methods that return null, empty or constant results. a_6 writes a record in its stored
 * form and b(Any) reads one back, so for selectors 9 and 21 the keys on both sides must match
 * exactly. Apart from that, the methods share no state and need no call order.
 */
package com.google.android.exoplayer2.source

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.exoplayer2.upstream.C
import com.cyleren.CellTowerInfo
import com.cyleren.ConnectionRecord
import com.cyleren.EventListener
import com.cyleren.HttpHeadResult
import com.cyleren.JobSchedule
import com.cyleren.JobScheduleData
import com.cyleren.LatencyEntry
import com.cyleren.PermissionMapper
import com.cyleren.PlaybackListener
import com.cyleren.PublicIpRecord
import com.cyleren.SampleListener
import com.cyleren.SelectionListener
import com.cyleren.ServiceStateHelper
import com.cyleren.ServiceStateParser
import com.cyleren.SpeedSample
import com.cyleren.StateProbe
import com.cyleren.TaskListener
import com.cyleren.ThroughputResult
import com.cyleren.ValueSink
import com.cyleren.WifiRecord
import io.grpc.internal.d2
import io.grpc.internal.h0
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

/**
 * b is fixed at construction. Only a_6, b(Any) and toString read it, so every other member behaves
 * the same for any selector value.
 */
class h(@JvmField val b: Int) : g, C, SuccessContinuation<Void?, Boolean?>, com.google.firebase.crashlytics.internal.settings.b, ServiceStateParser, PermissionMapper, PlaybackListener, ValueSink, SelectionListener, StateProbe, d2<Executor>, Consumer<Any?> {

    /**
     * With the default selector 13, a_6 falls to its PublicIpRecord branch, b(Any) to its
     * JSONObject branch, and toString to the default form.
     */
    constructor() : this(13) {
        SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.US)
    }

    companion object {
        /**
         * Bounds of the tab's content, at least 24dp wide, or the plain bounds of the view.
         */
        @JvmStatic
        fun e(layout: TabLayout, tabView: View?): RectF {
            // A null view gives an empty RectF at the origin. As a result, v moves the indicator
            // to or from x 0 instead of failing.
            if (tabView == null) {
                return RectF()
            }

            // Content bounds are used only when layout.G is false and the view is of type tabs.j.
            // In every other case the view's own frame is returned.
            if (!layout.G && tabView is com.google.android.material.tabs.j) {
                val tab = tabView as com.google.android.material.tabs.j

                var tabWidth: Int = tab.getContentWidth()
                val tabHeight: Int = tab.getContentHeight()
                // The minimum width is m.b applied to 24 with the tab's context. Narrower content
                // is widened to this value, so the returned rect never gets thinner than it.
                val minWidth: Int = com.google.android.material.internal.m.b(tab.getContext(), (24)).toInt()
                if (tabWidth < minWidth) {
                    tabWidth = minWidth
                }
                // The rectangle is centred on the tab's frame. For example, a tab spanning 100 to
                // 300 with content width 80 gives center 200 and halfWidth 40, so left is 160 and
                // right is 240. Vertically, top 0 and bottom 48 with content height 20 give 14 and
                // 34. Integer division drops an odd pixel.
                val center: Int = (tab.getLeft() + tab.getRight()) / (2)
                val vCenter: Int = (tab.getTop() + tab.getBottom()) / (2)
                val halfWidth: Int = tabWidth / 2
                val left = center - halfWidth
                val top = vCenter - tabHeight / 2
                val right = halfWidth + center
                val bottom = vCenter + tabHeight / 2
                return RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
            }

            // This fallback uses the view's frame in its parent's coordinates, the same space as
            // the content branch above.
            return RectF(
                tabView.getLeft().toFloat(),
                tabView.getTop().toFloat(),
                tabView.getRight().toFloat(),
                tabView.getBottom().toFloat()
            )
        }

        /**
         * Creates a builder holding the message's value when that value is not empty.
         */
        @JvmStatic
        fun f(message: com.google.firebase.inappmessaging.I): com.google.android.exoplayer2.source.chunk.b {
            // The builder starts fresh. Only its c field is set here, and g may later fill d.
            val chunk = com.google.android.exoplayer2.source.chunk.b(7, false)
            // TextUtils.isEmpty treats null and "" alike, so a message with no value leaves c as
            // the builder set it.
            if (!TextUtils.isEmpty(message.h())) {
                val imageUrl: String? = message.h()
                if (!TextUtils.isEmpty(imageUrl)) {
                    chunk.c = imageUrl
                }
            }
            return chunk
        }

        /**
         * Builds the model for the message, adding a button when the content is not the default one.
         */
        @JvmStatic
        fun g(
            message: com.google.firebase.inappmessaging.I,
            content: com.google.firebase.inappmessaging.M
        ): com.google.firebase.inappmessaging.model.a_2 {
            // Starting from f's builder means the message value in c always reaches the returned
            // model, whether or not a button is added.
            val chunkFromMessage = f(message)
            // Content equal to M.i() adds no button and leaves d as the builder holds it. Any
            // other content must carry both a button colour and text, otherwise an
            // IllegalArgumentException is thrown.
            if (content != com.google.firebase.inappmessaging.M.i()) {
                // Blank strings become null, so the colour check below treats a missing colour and
                // an empty one alike.
                val buttonColor: String? = if (!TextUtils.isEmpty(content.h())) content.h() else null
                var textModel: com.google.firebase.inappmessaging.model.l? = null
                // Text is read only when k() is true. When k() is false, textModel stays null and
                // the "must have text" check below throws, even if a colour is present.
                if (content.k()) {
                    val textElement = content.j()
                    val bodyText: String? = if (!TextUtils.isEmpty(textElement.j())) textElement.j() else null
                    val textColor: String? = if (!TextUtils.isEmpty(textElement.i())) textElement.i() else null
                    // The body text may be null, but a missing text colour throws right here,
                    // before the button colour is checked. That order decides which message the
                    // caller sees.
                    if (TextUtils.isEmpty(textColor)) {
                        throw IllegalArgumentException("Text model must have a color")
                    }
                    textModel = com.google.firebase.inappmessaging.model.l(bodyText, textColor)
                }
                if (TextUtils.isEmpty(buttonColor)) {
                    throw IllegalArgumentException("Button model must have a color")
                }
                if (textModel == null) {
                    throw IllegalArgumentException("Button model must have text")
                }
                // Only content that passed all three checks reaches this line, so d always holds
                // both a text model and a colour.
                chunkFromMessage.d = com.google.firebase.inappmessaging.model.d(textModel, buttonColor)
            }
            // c and d are cast back out of the builder. For default content, d is whatever the
            // builder held, because nothing was assigned.
            return com.google.firebase.inappmessaging.model.a_2(
                chunkFromMessage.c as String?,
                chunkFromMessage.d as com.google.firebase.inappmessaging.model.d?
            )
        }

        /**
         * Builds a text model from the text element.
         */
        @JvmStatic
        fun h(textElement: com.google.firebase.inappmessaging.X): com.google.firebase.inappmessaging.model.l {
            // The same rules apply as in g's text branch: blank values become null, and the body
            // text may be missing but the colour may not.
            val textColor: String? = if (!TextUtils.isEmpty(textElement.i())) textElement.i() else null

            val bodyText: String? = if (!TextUtils.isEmpty(textElement.j())) textElement.j() else null

            if (TextUtils.isEmpty(textColor)) {
                throw IllegalArgumentException("Text model must have a color")
            }

            return com.google.firebase.inappmessaging.model.l(bodyText, textColor)
        }

        /**
         * The settings are the same whatever converter is passed. Only the expiry time changes,
         * and it follows the clock.
         */
        @JvmStatic
        fun i(dataConverter: com.google.android.exoplayer2.source.chunk.l): com.google.firebase.crashlytics.internal.settings.a_2 {
            // Session and app data are built from constants, not from dataConverter.
            val sessionData = androidx.media3.container.k(8)
            val appData =
                androidx.media3.exoplayer.audio.f(true, false, false)

            // For example, a clock of 1,000,000 ms gives an expiry of 4,600,000 ms. The Int
            // product is widened to Long by the addition.
            val expiresAtMillis = System.currentTimeMillis() + 3600 * 1000 // now + 1 hr
            val cacheDuration = 10
            val spiSecondDegree = 1.2

            // The arguments are positional: expiry, session data, app data, the two Double values,
            // then 60. Swapping any of them changes the settings silently.
            return com.google.firebase.crashlytics.internal.settings.a_2(
                expiresAtMillis,
                sessionData,
                appData,
                cacheDuration.toDouble(),
                spiSecondDegree,
                60
            )
        }
    }

    /**
     * This is a double-checked lazy creation. The fast path reads j.b without locking. Under the
     * lock on this object it reads j.b again, so a caller that waited does not create a second
     * instance after another call has already made one.
     */
    fun k(context: Context): com.skydoves.balloon.j {
        var persistence = com.skydoves.balloon.j.b
        if (persistence == null) {
            synchronized(this) {
                persistence = com.skydoves.balloon.j.b
                if (persistence == null) {
                    persistence = com.skydoves.balloon.j()
                    com.skydoves.balloon.j.b = persistence
                    // The preferences file is opened with MODE_PRIVATE and stored in j.c only on
                    // the call that creates the instance. Later calls reuse it whatever Context
                    // they pass.
                    val sharedPreferences =
                        context.getSharedPreferences("com.skydoves.balloon", Context.MODE_PRIVATE)
                    com.skydoves.balloon.j.c = sharedPreferences
                }
            }
        }
        // persistence cannot be null here: it was either read as non-null or just assigned inside
        // the lock.
        return persistence!!
    }

    /**
     * Moves the drawable's horizontal bounds between the two tabs by the given fraction.
     */
    fun v(layout: TabLayout, startView: View?, endView: View?, fraction: Float, drawable: Drawable) {
        // Both rectangles come from e, so a null start or end view contributes an empty rect at x
        // 0.
        val startRect = h.e(layout, startView)
        val endRect = h.e(layout, endView)
        // Only the left and right edges change: each goes through a_2.c with fraction and the
        // start and end edges truncated to Int. The top and bottom come from the drawable's
        // current bounds, so its vertical placement is untouched.
        drawable.setBounds(
            com.google.android.material.animation.a_2.c(fraction, startRect.left.toInt(), endRect.left.toInt()),
            drawable.getBounds().top,
            com.google.android.material.animation.a_2.c(fraction, startRect.right.toInt(), endRect.right.toInt()),
            drawable.getBounds().bottom
        )
    }

    // Converts a record into its stored form; the record type depends on b.
    override fun a_6(input: Any): Any? {
        // If the input is not the record type this selector expects, the as cast throws a
        // ClassCastException.
        return when(b) {
            9 -> {
                val source: JobScheduleData = input as JobScheduleData
                val mapResult = Bundle()
                // The keys written here must stay identical to those read in b(Any) for selector
                // 9, or the round trip loses data.
                mapResult.putLong("com.cyleren.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID", source.jobId)
                mapResult.putString("com.cyleren.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK", source.jobName)
                val javaSchedule: JobSchedule = source.schedule
                mapResult.putLong("key_initial_delay", javaSchedule.initialDelay)
                mapResult.putLong("key_repeat_period", javaSchedule.repeatPeriod)
                mapResult.putInt("key_repeat_count", javaSchedule.repeatCount)
                mapResult.putLong("key_last_successful_execution_time", javaSchedule.lastSuccessfulExecutionTime)
                mapResult.putLong("key_schedule_execution_time", javaSchedule.scheduleExecutionTime)
                mapResult.putInt("key_current_execution_count", javaSchedule.currentExecutionCount)
                mapResult
            }
            12 -> {
                val source = input as HttpHeadResult
                val map: HashMap<String, Any?> = HashMap()
                val jsonArray = JSONArray()
                // Each latency entry becomes its toJson form in one array. The array is stored as
                // a single string under HTTP_HEAD_LATENCY, not as separate entries.
                val iterator: Iterator<*> = source.latencyEntries.iterator()
                while (iterator.hasNext()) {
                    val item: LatencyEntry = iterator.next() as LatencyEntry
                    jsonArray.put(item.toJson())
                }
                val latencyJsonArray: String? = jsonArray.toString()
                if (latencyJsonArray != null) {
                    map.put("HTTP_HEAD_LATENCY", latencyJsonArray)
                }
                map
            }
            15 -> {
                val source: ConnectionRecord = input as ConnectionRecord
                val recordMap: HashMap<String, Any?> = HashMap()

                // The fixed fields are always put, even when a value is null. The optional fields
                // below are added only when present, so a missing key means the value was unknown.
                recordMap.put("_id", source.id)
                recordMap.put("TIME", source.time)
                recordMap.put("NAME", source.name)
                recordMap.put("APP_VRS_CODE", source.appVersionCode)
                recordMap.put("DC_VRS_CODE", source.dcVersionCode)
                recordMap.put("DB_VRS_CODE", source.dbVersionCode)
                recordMap.put("ANDROID_VRS", source.androidVersion)
                recordMap.put("ANDROID_SDK", source.androidSdk)
                recordMap.put("CLIENT_VRS_CODE", source.clientVersionCode)
                recordMap.put("COHORT_ID", source.cohortId)
                recordMap.put("REPORT_CONFIG_REVISION", source.reportConfigRevision)
                recordMap.put("REPORT_CONFIG_ID", source.reportConfigId)
                recordMap.put("CONFIG_HASH", source.configHash)
                recordMap.put("CONNECTION_ID", source.connectionId)

                source.connectionStartTime?.let {
                    recordMap["CONNECTION_START_TIME"] = it
                }

                source.connectionEndTime?.let {
                    recordMap["CONNECTION_END_TIME"] = it
                }

                source.connectionType?.let {
                    recordMap["DEVICE_CONNECTION_TYPE"] = it
                }

                source.mobileSubtype?.let {
                    recordMap["DEVICE_CONNECTION_MOBILE_SUBTYPE"] = it
                }

                source.wifiBssid?.let {
                    recordMap["DEVICE_CONNECTION_WIFI_BSSID"] = it
                }

                val cellTower = source.cellTower
                // The cell tower is stored as JSON text rather than as an object, so readers must
                // parse it back.
                val deviceConnectionVal: String? = if (cellTower != null) cellTower.toJson().toString() else null
                deviceConnectionVal?.let {
                    recordMap["DEVICE_CONNECTION_CELL_TOWER"] = it
                }

                // Roaming is always written, as 1 or 0, and is never left out.
                recordMap["DEVICE_CONNECTION_IS_ROAMING"] = if (source.roaming) 1 else 0

                source.networkIdSim?.let {
                    recordMap["DEVICE_CONNECTION_NETWORK_ID_SIM"] = it
                }

                source.networkNameSim?.let {
                    recordMap["DEVICE_CONNECTION_NETWORK_NAME_SIM"] = it
                }

                source.location?.let {
                    // Location fields are only stored when both coordinates are known.
                    if (it.latitude != null && it.longitude != null) {
                        // Altitude and the fields after it each depend only on their own null
                        // check, once both coordinates are known.
                        if (it.altitude != null) {
                            recordMap["ALTITUDE"] = it.altitude
                        }
                        recordMap["LATITUDE"] = it.latitude
                        recordMap["LONGITUDE"] = it.longitude
                        if (it.accuracy != null) {
                            recordMap["LOC_ACCURACY"] = it.accuracy
                        }
                        if (it.age != null) {
                            recordMap["LOC_AGE"] = it.age
                        }
                        // The mocking flag is written as 1 or 0 only when it is known. A null flag
                        // leaves the key out.
                        it.mockingEnabled?.let { enabled ->
                            recordMap["LOC_MOCKING_ENABLED"] = if (enabled) 1 else 0
                        }
                        if (it.speed != null) {
                            recordMap["LOC_SPEED"] = it.speed
                        }
                        if (it.time != null) {
                            recordMap["LOC_TIME"] = it.time
                        }
                        if (it.provider != null) {
                            recordMap["LOC_PROVIDER"] = it.provider
                        }
                        if (it.mslAltitudeMeters != null) {
                            recordMap["LOC_MSL_ALTITUDE_METERS"] = it.mslAltitudeMeters
                        }
                        if (it.mslAltitudeAccuracyMeters != null) {
                            recordMap["LOC_MSL_ALTITUDE_ACCURACY_METERS"] = it.mslAltitudeAccuracyMeters
                        }
                        if (it.altitudeAccuracyMeters != null) {
                            recordMap["ALTITUDE_ACCURACY_METERS"] = it.altitudeAccuracyMeters
                        }
                    }
                }
                source.nrState?.let {
                    recordMap["DEVICE_CONNECTION_NR_STATE"] = it
                }

                source.lastTaskTime?.let {
                    recordMap["DEVICE_CONNECTION_LAST_TASK_TIME"] = it
                }

                recordMap
            }
            17 -> {
                // Only the information elements are kept. A record without them gives an empty
                // map.
                val source = input as WifiRecord
                val map: HashMap<String, Any?> = HashMap()
                source.informationElements?.let { map.put("WF_INFORMATION_ELEMENTS", it) }
                map
            }
            20 -> {
                val source: ThroughputResult = input as ThroughputResult
                val map: HashMap<String, Any?> = HashMap()
                // Speeds, test size, status and timing values are always put. The server,
                // diagnostic, edge, cache and series fields are added only when they are non-null.
                map.put("THROUGHPUT_DOWNLOAD_SPEED", source.downloadSpeed)
                map.put("THROUGHPUT_DOWNLOAD_SPEED_TEST_BYTES_ONLY", source.downloadSpeedTestBytesOnly)
                source.testServer?.let { map.put("THROUGHPUT_DOWNLOAD_TEST_SERVER", it) }
                source.awsDiagnostic?.let { map.put("THROUGHPUT_DOWNLOAD_AWS_DIAGNOSTIC", it) }
                map.put("THROUGHPUT_DOWNLOAD_TEST_SIZE", source.testSize)
                map.put("THROUGHPUT_DOWNLOAD_TEST_STATUS", source.testStatus)
                map.put("THROUGHPUT_DOWNLOAD_DNS_LOOKUP_TIME", source.dnsLookupTime)
                map.put("THROUGHPUT_DOWNLOAD_TTFA", source.ttfa)
                map.put("THROUGHPUT_DOWNLOAD_TTFB", source.ttfb)
                source.awsEdgeLocation?.let { map.put("THROUGHPUT_DOWNLOAD_AWS_EDGE_LOCATION", it) }
                source.awsXCache?.let { map.put("THROUGHPUT_DOWNLOAD_AWS_X_CACHE", it) }
                source.times?.let { map.put("THROUGHPUT_DOWNLOAD_TIMES", it) }
                source.cumulativeBytes?.let { map.put("THROUGHPUT_DOWNLOAD_CUMULATIVE_BYTES", it) }
                source.events?.let { map.put("THROUGHPUT_DOWNLOAD_EVENTS", it) }
                map
            }
            21 -> {
                val source: SpeedSample = input as SpeedSample
                // Unlike the other branches, this one returns a JSONObject. A null field is left
                // out rather than written as JSON null, and b(Any) reads these same keys back for
                // any selector other than 9.
                val json = JSONObject()
                if (source.endpointName != null) {
                    json.put("JOB_RESULT_ENDPOINT_NAME", source.endpointName)
                }
                if (source.endpointUrl != null) {
                    json.put("JOB_RESULT_ENDPOINT_URL", source.endpointUrl)
                }
                if (source.hostname != null) {
                    json.put("JOB_RESULT_HOSTNAME", source.hostname)
                }
                if (source.mean != null) {
                    json.put("JOB_RESULT_MEAN", source.mean)
                }
                if (source.median != null) {
                    json.put("JOB_RESULT_MEDIAN", source.median)
                }
                if (source.min != null) {
                    json.put("JOB_RESULT_MIN", source.min)
                }
                if (source.max != null) {
                    json.put("JOB_RESULT_MAX", source.max)
                }
                if (source.nr != null) {
                    json.put("JOB_RESULT_NR", source.nr)
                }
                if (source.full != null) {
                    json.put("JOB_RESULT_FULL", source.full)
                }
                if (source.ip != null) {
                    json.put("JOB_RESULT_IP", source.ip)
                }
                if (source.success != null) {
                    json.put("JOB_RESULT_SUCCESS", source.success)
                }
                if (source.results != null) {
                    json.put("JOB_RESULT_RESULTS", source.results)
                }
                json
            }
            else -> {
                // Every other selector, including 13 from the no-argument constructor, treats the
                // input as a PublicIpRecord. A null IP gives an empty map.
                val pair: PublicIpRecord = input as PublicIpRecord
                val map: HashMap<String, Any?> = HashMap()
                if (pair.publicIp != null) {
                    map.put("PUBLIC_IP", pair.publicIp)
                }
                map
            }
        }
    }

    // Restores a record from its stored form; the record type depends on b.
    override fun b(input: Any): Any? {
        return when(b) {
            9 -> {
                val source = input as Bundle
                // Bundle.getLong returns 0 for a missing key, so a bundle without a pipeline ID
                // gives id 0 instead of failing.
                val id: Long = source.getLong("com.cyleren.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID")
                // A missing task name does not throw, because the elvis fallback takes its place.
                val name: String = source.getString("com.cyleren.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK") ?: ""
                // Only key_initial_delay decides whether a schedule is rebuilt. When it is
                // present, any other absent schedule key reads as 0. When it is missing,
                // JobSchedule.DEFAULT is used.
                val schedule = if (source.containsKey("key_initial_delay")) {
                    val initialDelay: Long = source.getLong("key_initial_delay")
                    val repeatPeriod: Long = source.getLong("key_repeat_period")
                    val repeatCount: Int = source.getInt("key_repeat_count")
                    val lastSuccessfulExecutionTime: Long = source.getLong("key_last_successful_execution_time")
                    val executionTime: Long = source.getLong("key_schedule_execution_time")
                    val currentExecutionCount: Int = source.getInt("key_current_execution_count")
                    // The null, 0, false, false and 7459 arguments are not taken from the bundle.
                    // Those slots are therefore not preserved across a round trip through a_6 and
                    // b.
                    JobSchedule(null, initialDelay, repeatPeriod, repeatCount,lastSuccessfulExecutionTime,executionTime,0,currentExecutionCount,false,false,7459)
                } else {
                    JobSchedule.DEFAULT
                }
                JobScheduleData(id, name, schedule)
            }
            else -> {
                // This reads the JSONObject that a_6 produces for selector 21. Min, max and nr are
                // read as integers; mean, median and success are read as floats; the rest are read
                // as strings.
                val source = input as JSONObject
                SpeedSample(
                    ServiceStateHelper.optString("JOB_RESULT_ENDPOINT_NAME", source),
                    ServiceStateHelper.optString("JOB_RESULT_ENDPOINT_URL", source),
                    ServiceStateHelper.optString("JOB_RESULT_HOSTNAME", source),
                    ServiceStateHelper.optFloat("JOB_RESULT_MEAN", source),
                    ServiceStateHelper.optFloat("JOB_RESULT_MEDIAN", source),
                    ServiceStateHelper.optInteger("JOB_RESULT_MIN", source),
                    ServiceStateHelper.optInteger("JOB_RESULT_MAX", source),
                    ServiceStateHelper.optInteger("JOB_RESULT_NR", source),
                    ServiceStateHelper.optString("JOB_RESULT_FULL", source),
                    ServiceStateHelper.optString("JOB_RESULT_IP", source),
                    ServiceStateHelper.optFloat("JOB_RESULT_SUCCESS", source),
                    ServiceStateHelper.optString("JOB_RESULT_RESULTS", source)
                )
            }
        }
    }

    /**
     * obj is ignored and the call is forwarded to i, so the parsed settings never depend on the
     * JSON passed in.
     */
    override fun a(
        dataConverter: com.google.android.exoplayer2.source.chunk.l,
        obj: JSONObject
    ): com.google.firebase.crashlytics.internal.settings.a_2 {
        return h.i(dataConverter)
    }

    /**
     * t is discarded. For selector 29, toString names this consumer EmptyConsumer.
     */
    override fun accept(t: Any?) {
    }

    /**
     * This always succeeds with true, whatever the previous task produced.
     */
    override fun then(result: Void?): Task<Boolean?> {
        return Tasks.forResult(true)
    }

    /**
     * Listener add and remove calls for every listener type here are accepted and dropped. Nothing
     * is stored, so these listeners never receive callbacks.
     */
    override fun d(listener: EventListener) {
    }

    override fun c(listener: EventListener) {
    }

    override fun j(listener: SampleListener) {
    }

    override fun m(listener: SampleListener) {
    }

    override fun p(listener: TaskListener) {
    }

    override fun q(listener: TaskListener) {
    }

    /**
     * Each call makes a new cached thread pool using the thread factory that h0.e returns for this
     * pattern. Calling G twice gives two independent pools.
     */
    override fun G(): Executor {
        return Executors.newCachedThreadPool(h0.e("grpc-okhttp-%d"))
    }

    /**
     * The executor is cast to ExecutorService, so a plain Executor throws a ClassCastException.
     * shutdown lets queued tasks finish but rejects new ones.
     */
    override fun r(executor: Executor) {
        (executor as ExecutorService).shutdown()
    }

    /**
     * Every URL is accepted, whatever its content.
     */
    override fun a(url: String): Boolean {
        return true
    }

    override fun maybeThrowError() {
    }

    /**
     * No cell towers are reported, whether the TelephonyManager is null or not.
     */
    override fun b(tm: TelephonyManager?): List<CellTowerInfo> {
        return emptyList()
    }

    /**
     * This probe and all the ones below report unknown (null) rather than a concrete value or
     * false.
     */
    override fun v(): Int? {
        return null
    }

    override fun j(): Int? {
        return null
    }

    override fun a(): Boolean? {
        return null
    }

    override fun b(): Boolean? {
        return null
    }

    override fun c(): Boolean? {
        return null
    }

    override fun d(): Boolean? {
        return null
    }

    override fun e(): Boolean? {
        return null
    }

    override fun f(): Boolean? {
        return null
    }

    override fun g(): Boolean? {
        return null
    }

    override fun h(): Boolean? {
        return null
    }

    override fun i(): Boolean? {
        return null
    }

    override fun k(): Boolean? {
        return null
    }

    override fun l(): Boolean? {
        return null
    }

    override fun m(): Boolean? {
        return null
    }

    override fun n(): Boolean? {
        return null
    }

    override fun o(): Boolean? {
        return null
    }

    override fun p(): Boolean? {
        return null
    }

    override fun q(): Boolean? {
        return null
    }

    override fun r(): Boolean? {
        return null
    }

    override fun s(): Boolean? {
        return null
    }

    override fun t(): Boolean? {
        return null
    }

    override fun u(): Boolean? {
        return null
    }

    override fun w(): Boolean? {
        return null
    }

    override fun x(): Boolean? {
        return null
    }

    override fun y(): Boolean? {
        return null
    }

    override fun z(): Boolean? {
        return null
    }

    override fun A(): Boolean? {
        return null
    }

    /**
     * B is the only probe typed String, and it also returns null.
     */
    override fun B(): String? {
        return null
    }

    override fun C(): Boolean? {
        return null
    }

    override fun D(): Boolean? {
        return null
    }

    override fun E(): Boolean? {
        return null
    }

    override fun F(): Boolean? {
        return null
    }

    override fun H(): Boolean? {
        return null
    }

    override fun I(): Boolean? {
        return null
    }

    override fun J(): Boolean? {
        return null
    }

    override fun K(): Boolean? {
        return null
    }

    /**
     * Only selector 29 has a fixed name. Other values use the default class-name-and-hash form
     * from Any.
     */
    override fun toString(): String {
        return when (b) {
            29 -> {
                "EmptyConsumer"
            }
            else -> super.toString()
        }
    }
}
