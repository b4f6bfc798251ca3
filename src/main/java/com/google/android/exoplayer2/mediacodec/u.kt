/*
 * Converts scheduling, record and measurement objects between in-memory models and transport forms
 * such as Bundles, string-keyed maps, JSON and text, with the conversion picked by the integer b_3
 * fixed at construction. convertValue handles the read direction for modes 11 and 21 and latency
 * data otherwise, while toPayload handles the write direction for a wider set of modes, so a pair
 * such as mode 11 or 21 only round-trips when both sides use the same b_3. The same class also
 * serves unrelated callbacks: it creates, configures and starts a MediaCodec through the static j,
 * chooses return values for load errors, builds HLS playlist objects and writes a debug line in
 * place of a Crashlytics event. The companion holds helpers for size rounding, file fingerprints,
 * latency map keys and Wi-Fi information elements, plus one static slot c.
 */
package com.google.android.exoplayer2.mediacodec

import android.media.MediaCodec
import android.net.wifi.ScanResult
import android.os.Bundle
import android.util.Base64
import android.util.Log
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.upstream.D
import com.google.android.exoplayer2.upstream.DataSourceException
import com.google.android.exoplayer2.upstream.HttpDataSource.CleartextNotPermittedException
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException
import com.google.android.exoplayer2.upstream.Loader.UnexpectedLoaderException
import com.google.android.exoplayer2.upstream.w
import com.google.android.exoplayer2.util.v
import com.cyleren.AssistantResultSet
import com.cyleren.CategoryRecord
import com.cyleren.CategoryRecordEntity
import com.cyleren.DownloadSpeedResult
import com.cyleren.InformationElementData
import com.cyleren.LatencyMeasurement
import com.cyleren.LatencyReport
import com.cyleren.LatencyResult
import com.cyleren.LatencyStatistics
import com.cyleren.PermissionMapper
import com.cyleren.PipelineJob
import com.cyleren.RecordCategory
import com.cyleren.ScanSettings
import com.cyleren.ServiceStateParser
import com.cyleren.TaskSchedule
import com.cyleren.TextEncoding
import com.cyleren.VideoTestResult
import com.tappx.a.I0
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.Format
import java.util.Collections
import java.util.Locale
import java.util.zip.CRC32
import org.json.JSONArray
import org.json.JSONObject

/**
 * b_3 never changes after construction and is the only thing that steers convertValue, toPayload
 * and toString; a value not named in a when branch takes that function's else branch, which casts
 * its input to one specific type and throws ClassCastException for anything else.
 */
class u(@JvmField val b_3: Int) : h, com.google.android.exoplayer2.source.hls.playlist.o, w,
    com.google.firebase.crashlytics.internal.analytics.a_2, PermissionMapper, ServiceStateParser, I0,
    io.reactivex.functions.a_2 {

    /**
     * The flag is not read; every instance built this way is mode 2, which reaches the else
     * branches of convertValue and toPayload.
     */
    constructor(flag: Boolean) : this(2)

    /**
     * Neither carousel argument is kept; the object gets mode 3 and behaves like any other mode
     * that no when branch names.
     */
    constructor(
        first: com.google.android.material.carousel.d,
        second: com.google.android.material.carousel.d
    ) : this(3) {
        if (!(0.0f <= 0.0f)) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Reverses toPayload for the shared modes: a Bundle becomes a PipelineJob in mode 11, a
     * CategoryRecord becomes a CategoryRecordEntity in mode 21, and every other mode turns a
     * LatencyMeasurement into a LatencyResult.
     */
    override fun convertValue(input: Any?): Any? {
        when (b_3) {
            11 -> {
                val bundle = input as Bundle
                // Bundle.getLong returns 0 for an absent key, so a bundle without the pipeline id
                // still yields a job, with id 0.
                val pipelineId = bundle.getLong("com.cyleren.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID")
                val task = bundle.getString("com.cyleren.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK") ?: ""
                // toPayload mode 11 always writes key_initial_delay, so its bundles take this
                // branch and have their schedule read back; any other bundle gets
                // TaskSchedule.DEFAULT. Arguments the bundle does not carry are filled with fixed
                // values, so a round trip resets them rather than keeping the original schedule's
                // values.
                val schedule = if (bundle.containsKey("key_initial_delay")) {
                    TaskSchedule(
                        null,
                        bundle.getLong("key_initial_delay"),
                        bundle.getLong("key_repeat_period"),
                        bundle.getInt("key_repeat_count"),
                        bundle.getLong("key_last_successful_execution_time"),
                        bundle.getLong("key_schedule_execution_time"),
                        0L,
                        bundle.getInt("key_current_execution_count"),
                        false,
                        false,
                        7459
                    )
                } else {
                    TaskSchedule.DEFAULT
                }
                return PipelineJob(pipelineId, task, schedule)
            }
            21 -> {
                // Null input gives a null entity. Otherwise each numeric total is stored as its
                // toString text, the first constructor argument is fixed at -1L, and toPayload
                // mode 21 parses these texts back with toLong.
                val record = input as CategoryRecord?
                val entity: CategoryRecordEntity?
                if (record == null) {
                    entity = null
                } else {
                    // The category is kept by its enum name; toPayload mode 21 looks it up again
                    // by that name and falls back to RecordCategory.UNKNOWN when nothing matches.
                    val categoryName = record.category.name
                    val baseValue = record.baseValue.toString()
                    val firstTotal = record.firstTotal.toString()
                    val secondTotal = record.secondTotal.toString()
                    val thirdTotal = record.thirdTotal.toString()
                    val fourthTotal = record.fourthTotal.toString()
                    val fifthTotal = record.fifthTotal.toString()
                    val sixthTotal = record.sixthTotal.toString()
                    val startCount = record.startCount
                    val endCount = record.endCount
                    val label = record.label
                    val primaryCode = record.primaryCode
                    val secondaryCode = record.secondaryCode
                    val flagged = record.flagged
                    entity = CategoryRecordEntity(
                        -1L,
                        label,
                        primaryCode,
                        secondaryCode,
                        categoryName,
                        baseValue,
                        startCount,
                        endCount,
                        firstTotal,
                        secondTotal,
                        thirdTotal,
                        fourthTotal,
                        fifthTotal,
                        sixthTotal,
                        flagged
                    )
                }
                return entity
            }
            else -> {
                // Only the name, URL, host, IP and resultsJson carry over; the mean, median, min,
                // max, count and success ratio that toPayload mode 22 computed are not passed on
                // to the LatencyResult.
                val measurement = input as LatencyMeasurement
                val ip = measurement.ip
                val resultsJson = measurement.resultsJson
                val name = measurement.name
                val url = measurement.url
                val host = measurement.host
                return LatencyResult(name, url, host, ip, resultsJson)
            }
        }
    }

    /**
     * Converts in the write direction per mode into maps, a Bundle, JSON, text, an Int, a
     * CategoryRecord or a LatencyMeasurement. In the map modes optional fields are left out when
     * null rather than stored as null, so readers must test for key presence.
     */
    override fun toPayload(input: Any?): Any? {
        when (b_3) {
            10 -> {
                android.support.v4.media.g.x(input)
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "input")
                val map = HashMap<String, Any?>()
                // The input is not read here; mode 10 always yields a single SPEED entry of 0L.
                map["SPEED"] = 0L
                return map
            }
            11 -> {
                val job = input as PipelineJob
                val bundle = Bundle()
                // Writes exactly the keys that convertValue mode 11 reads back, including
                // key_initial_delay, which makes the read side rebuild the schedule instead of
                // using TaskSchedule.DEFAULT.
                bundle.putLong("com.cyleren.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID", job.pipelineId)
                bundle.putString("com.cyleren.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK", job.task)
                val schedule = job.schedule
                bundle.putLong("key_initial_delay", schedule.initialDelay)
                bundle.putLong("key_repeat_period", schedule.repeatPeriod)
                bundle.putLong("key_last_successful_execution_time", schedule.lastSuccessfulExecutionTime)
                bundle.putInt("key_repeat_count", schedule.repeatCount)
                bundle.putLong("key_schedule_execution_time", schedule.scheduleExecutionTime)
                bundle.putInt("key_current_execution_count", schedule.currentExecutionCount)
                return bundle
            }
            12 -> {
                val result = input as DownloadSpeedResult
                val map = HashMap<String, Any?>()
                // tts, speed, trimmed speed, size, CDN, IP, host, threads and the unreliable flag
                // are put unconditionally, while time, fileSizes, times and events are added only
                // when non-null, so those four keys may be absent.
                map["SP_DL_TTS"] = result.tts
                map["SP_DL_SPEED"] = result.speed
                map["SP_DL_SPEED_TRIMMED"] = result.speedTrimmed
                map["SP_DL_SIZE"] = result.size
                val time = result.time
                if (time != null) {
                    map["SP_DL_TIME"] = time
                }
                val fileSizes = result.fileSizes
                if (fileSizes != null) {
                    map["SP_DL_FILESIZES"] = fileSizes
                }
                val times = result.times
                if (times != null) {
                    map["SP_DL_TIMES"] = times
                }
                map["SP_CDN"] = result.cdn
                map["SP_DL_IP"] = result.ip
                map["SP_DL_HOST"] = result.host
                map["SP_DL_THREADS"] = result.threads
                map["SP_DL_UNRELIABLE"] = result.unreliable
                val events = result.events
                if (events != null) {
                    map["SP_DL_EVENTS"] = events
                }
                return map
            }
            13 -> {
                val resultSet = input as AssistantResultSet
                val json = JSONObject()
                val array = JSONArray()
                // Each result is serialized with toJson and parsed into a new JSONObject before
                // going into assistant_results, so the array holds objects rebuilt from text; text
                // that does not parse as a JSON object throws JSONException here.
                for (item in resultSet.results) {
                    val text = item.toJson().toString()
                    array.put(JSONObject(text))
                }
                json.put("assistant_results", array)
                json.put("assistant_entity_id", resultSet.entityId)
                return json
            }
            18 -> {
                // Each element's toString is collected and ArrayList.toString joins them, so a
                // list of 1 and 2 yields "[1, 2]" and a null element appears as "null" inside the
                // brackets.
                val items = input as List<*>
                val list = ArrayList<String>()
                for (item in items) {
                    list.add(item.toString())
                }
                return list.toString()
            }
            // true maps to 0 and false to -1; a null input throws on the cast.
            19 -> return if (input as Boolean) 0 else -1
            21 -> {
                val entity = input as CategoryRecordEntity?
                if (entity != null) {
                    // A category name that matches no enum constant falls back to
                    // RecordCategory.UNKNOWN instead of throwing.
                    val category = RecordCategory.values().firstOrNull { it.name == entity.categoryName }
                        ?: RecordCategory.UNKNOWN
                    // The totals arrive as text from the entity and are parsed with toLong; text
                    // that is not a whole number throws NumberFormatException and aborts the whole
                    // conversion.
                    val baseValue = entity.baseValue.toLong()
                    val firstTotal = entity.firstTotal.toLong()
                    val secondTotal = entity.secondTotal.toLong()
                    val thirdTotal = entity.thirdTotal.toLong()
                    val fourthTotal = entity.fourthTotal.toLong()
                    val fifthTotal = entity.fifthTotal.toLong()
                    val sixthTotal = entity.sixthTotal.toLong()
                    val flagged = entity.flagged
                    val label = entity.label
                    val primaryCode = entity.primaryCode
                    val secondaryCode = entity.secondaryCode
                    val startCount = entity.startCount
                    val endCount = entity.endCount
                    return CategoryRecord(
                        label,
                        primaryCode,
                        secondaryCode,
                        category,
                        baseValue,
                        startCount,
                        endCount,
                        firstTotal,
                        secondTotal,
                        thirdTotal,
                        fourthTotal,
                        fifthTotal,
                        sixthTotal,
                        flagged
                    )
                }
                return null
            }
            22 -> {
                // Summarizes the raw samples in result.results into median, minimum, maximum,
                // count, success ratio, a fixed-format text list and a JSON array, while the mean
                // comes from result.mean().
                val result = input as LatencyResult
                val endpoint = result.endpoint
                val name = endpoint.name
                val host = result.host
                val mean = result.mean()
                val values = result.results
                // successRatio keeps -1.0f when there are no samples. In the median on the next
                // line toInt truncates rather than rounds: 12.34567 becomes 12345 and then 12.345,
                // 12.3459 also gives 12.345, and with no samples it stays -1.0f.
                var successRatio = -1.0f
                // Median, truncated to three decimals.
                val median = ((if (values != null && values.size != 0) LatencyStatistics.percentile(50, values) else -1.0f) * 1000.0f).toInt() / 1000.0f
                val minimum: Float
                // Negative samples are skipped when looking for the minimum, so [20.4, -1.0, 35.6]
                // gives 20.4; if every sample is negative the minimum stays Float.MAX_VALUE, which
                // Math.round then clamps to Int.MAX_VALUE.
                if (values != null && values.size != 0) {
                    var lowest = Float.MAX_VALUE
                    for (value in values) {
                        if (value >= 0.0f && value < lowest) {
                            lowest = value
                        }
                    }
                    minimum = lowest
                } else {
                    minimum = -1.0f
                }
                // Both extremes are rounded to Int with Math.round, half up: 20.4 gives 20 and
                // 35.6 gives 36. The maximum uses Collections.max over all samples, negatives
                // included.
                val roundedMin = Math.round(minimum)
                val roundedMax = Math.round(
                    if (values != null && values.size != 0) Collections.max(values) else -1.0f
                )
                val count = values.size
                // resultsJson keeps every sample as a float in its original order, and it is the
                // one statistic-bearing value that convertValue passes back into LatencyResult.
                val resultsArray = JSONArray()
                for (number in values) {
                    resultsArray.put(number.toFloat())
                }
                val resultsJson = resultsArray.toString()
                val ip = result.ip
                // Only samples above zero count as successes: [20.4, -1.0, 35.6] gives 2 / 3,
                // about 0.667, and a sample of exactly zero counts as a failure.
                if (values != null && !values.isEmpty()) {
                    var successes = 0.0f
                    for (value in values) {
                        if (value > 0.0f) {
                            successes += 1.0f
                        }
                    }
                    successRatio = successes / values.size
                }
                // DecimalFormat uses the default locale's symbols, so in a locale with a decimal
                // comma 20.4 formats as "20,400" and the replace turns it into "20.400".
                // Separators are appended after that replace, and removing spaces later leaves
                // "20.400,-1.000,35.600" for the three samples above, which g.l then receives
                // between "[" and "]".
                val format: Format = DecimalFormat("0.000")
                val charset = TextEncoding.charset
                val builder = StringBuilder()
                val total = values.size
                for (index in 0 until total) {
                    val value = values[index]
                    var text = value.toString()
                    try {
                        text = format.format(value)
                    } catch (e: IllegalArgumentException) {
                        // Keeps the unformatted value.
                    }
                    builder.append(text.replace(",", "."))
                    // No separator follows the last sample, so a single sample yields just its
                    // formatted value.
                    if (index < total - 1) {
                        builder.append(", ")
                    }
                }
                val full = android.support.v4.media.g.l("[", builder.toString().replace(" ", ""), "]")
                val url = endpoint.url
                return LatencyMeasurement(
                    name,
                    url,
                    host,
                    mean,
                    median,
                    roundedMin,
                    roundedMax,
                    count,
                    full,
                    ip,
                    successRatio,
                    resultsJson
                )
            }
            23 -> {
                // Report-level fields are written only when non-null. Each measurement's fields go
                // under keys that e builds from the field suffix and the measurement's list
                // position, and null fields are left out, so an absent key means absent data
                // rather than zero.
                val report = input as LatencyReport
                val map = HashMap<String, Any?>()
                val unreliable = report.unreliable
                if (unreliable != null) {
                    map["SP_LAT_UNRELIABLE"] = unreliable
                }
                val events = report.events
                if (events != null) {
                    map["SP_LAT_EVENTS"] = events
                }
                report.measurements.forEachIndexed { index, measurement ->
                    val nameKey = e("_NAME", index)
                    val name = measurement.name
                    if (name != null) {
                        map[nameKey] = name
                    }
                    val urlKey = e("_URL", index)
                    val url = measurement.url
                    if (url != null) {
                        map[urlKey] = url
                    }
                    val meanKey = e("_MEAN", index)
                    val mean = measurement.mean
                    if (mean != null) {
                        map[meanKey] = mean
                    }
                    val medianKey = e("_MEDIAN", index)
                    val median = measurement.median
                    if (median != null) {
                        map[medianKey] = median
                    }
                    val successKey = e("_SUCC", index)
                    val successRatio = measurement.successRatio
                    if (successRatio != null) {
                        map[successKey] = successRatio
                    }
                    val maxKey = e("_MAX", index)
                    val max = measurement.max
                    if (max != null) {
                        map[maxKey] = max
                    }
                    val minKey = e("_MIN", index)
                    val min = measurement.min
                    if (min != null) {
                        map[minKey] = min
                    }
                    val fullKey = e("_FULL", index)
                    val full = measurement.full
                    if (full != null) {
                        map[fullKey] = full
                    }
                    val countKey = e("_NR", index)
                    val count = measurement.count
                    if (count != null) {
                        map[countKey] = count
                    }
                    val ipKey = e("_IP", index)
                    val ip = measurement.ip
                    if (ip != null) {
                        map[ipKey] = ip
                    }
                    val hostKey = e("_HOST", index)
                    val host = measurement.host
                    if (host != null) {
                        map[hostKey] = host
                    }
                }
                return map
            }
            else -> {
                // Any mode not named above treats the input as a VideoTestResult. networkChanged
                // and qualityChanged are stored as 1 or 0; the nullable Boolean flags become 1 or
                // 0 when set and, like the nullable version fields, are omitted when null.
                val result = input as VideoTestResult
                val map = HashMap<String, Any?>()
                map["VT_INITIALISATION_TIME"] = result.initialisationTime
                map["VT_TIME_TO_FIRST_FRAME"] = result.timeToFirstFrame
                map["VT_BUFFERING_TIME"] = result.bufferingTime
                map["VT_BUFFERING_COUNTER"] = result.bufferingCounter
                map["VT_SEEKING_TIME"] = result.seekingTime
                map["VT_SEEKING_COUNTER"] = result.seekingCounter
                map["VT_EVENTS"] = result.events
                map["VT_TRAFFIC"] = result.traffic
                map["VT_PLATFORM_TESTED"] = result.platformTested
                map["VT_INTERFACE_USED"] = result.interfaceUsed
                map["VT_RESOURCE_USED"] = result.resourceUsed
                map["VT_RESOURCE_DURATION"] = result.resourceDuration
                map["VT_NETWORK_CHANGED"] = if (result.networkChanged) 1 else 0
                map["VT_REQUESTED_QUALITY"] = result.requestedQuality
                map["VT_QUALITY_CHANGED"] = if (result.qualityChanged) 1 else 0
                map["VT_HOST"] = result.host
                map["VT_IP"] = result.ip
                map["VT_TEST_DURATION"] = result.testDuration
                map["VT_BITRATE"] = result.bitrate
                map["VT_MIME"] = result.mime
                map["VT_VIDEO_HEIGHT"] = result.videoHeight
                map["VT_VIDEO_WIDTH"] = result.videoWidth
                map["VT_CODEC"] = result.codec
                map["VT_PROFILE"] = result.profile
                map["VT_LEVEL"] = result.level
                map["VT_INITIAL_BUFFER_TIME"] = result.initialBufferTime
                map["VT_STALLING_RATIO"] = result.stallingRatio
                map["VT_VIDEO_PLAY_DURATION"] = result.videoPlayDuration
                map["VT_VIDEO_RESOLUTION"] = result.videoResolution
                map["VT_VIDEO_CODE"] = result.videoCode
                map["VT_VIDEO_CODE_PROFILE"] = result.videoCodeProfile
                map["VT_BUFFERING_UPDATES"] = result.bufferingUpdates
                map["VT_TIMEOUT_REASON"] = result.timeoutReason
                map["VT_REQUESTED_VIDEO_LENGTH"] = result.requestedVideoLength
                map["VT_SCREEN_INFO"] = result.screenInfo
                val exoplayerVersion = result.exoplayerVersion
                if (exoplayerVersion != null) {
                    map["EXOPLAYER_VERSION"] = exoplayerVersion
                }
                val exoplayerDashAvailable = result.exoplayerDashAvailable?.let { if (it) 1 else 0 }
                if (exoplayerDashAvailable != null) {
                    map["EXOPLAYER_DASH_AVAILABLE"] = exoplayerDashAvailable
                }
                val exoplayerDashVersion = result.exoplayerDashInferredVersion
                if (exoplayerDashVersion != null) {
                    map["EXOPLAYER_DASH_INFERRED_VERSION"] = exoplayerDashVersion
                }
                val exoplayerHlsAvailable = result.exoplayerHlsAvailable?.let { if (it) 1 else 0 }
                if (exoplayerHlsAvailable != null) {
                    map["EXOPLAYER_HLS_AVAILABLE"] = exoplayerHlsAvailable
                }
                val exoplayerHlsVersion = result.exoplayerHlsInferredVersion
                if (exoplayerHlsVersion != null) {
                    map["EXOPLAYER_HLS_INFERRED_VERSION"] = exoplayerHlsVersion
                }
                val ignoreScreenResolution = result.ignoreScreenResolution?.let { if (it) 1 else 0 }
                if (ignoreScreenResolution != null) {
                    map["VT_IGNORE_SCREEN_RESOLUTION"] = ignoreScreenResolution
                }
                val media3Version = result.media3Version
                if (media3Version != null) {
                    map["MEDIA3_VERSION"] = media3Version
                }
                val media3DashAvailable = result.media3DashAvailable?.let { if (it) 1 else 0 }
                if (media3DashAvailable != null) {
                    map["MEDIA3_DASH_AVAILABLE"] = media3DashAvailable
                }
                val media3DashVersion = result.media3DashInferredVersion
                if (media3DashVersion != null) {
                    map["MEDIA3_DASH_INFERRED_VERSION"] = media3DashVersion
                }
                val media3HlsAvailable = result.media3HlsAvailable?.let { if (it) 1 else 0 }
                if (media3HlsAvailable != null) {
                    map["MEDIA3_HLS_AVAILABLE"] = media3HlsAvailable
                }
                val media3HlsVersion = result.media3HlsInferredVersion
                if (media3HlsVersion != null) {
                    map["MEDIA3_HLS_INFERRED_VERSION"] = media3HlsVersion
                }
                return map
            }
        }
    }

    /**
     * Passes the multivariant playlist and the previous playlist, which may be null, into a new
     * hls.playlist.n.
     */
    override fun b(
        multivariantPlaylist: com.google.android.exoplayer2.source.hls.playlist.l,
        previousPlaylist: com.google.android.exoplayer2.source.hls.playlist.i?
    ): D {
        return com.google.android.exoplayer2.source.hls.playlist.n(multivariantPlaylist, previousPlaylist)
    }

    override fun a(input: Any?) {
        input as Void?
    }

    /**
     * Same as b, but with the fixed playlist l.n and no previous playlist.
     */
    override fun c(): D {
        return com.google.android.exoplayer2.source.hls.playlist.n(
            com.google.android.exoplayer2.source.hls.playlist.l.n,
            null
        )
    }

    /**
     * Creates the codec with j, configures it with config.b, config.d and config.e and flags 0,
     * which MediaCodec treats as a decoder, then starts it and wraps it in an f adapter; configure
     * must come before start. When configure or start throws, the codec is released before the
     * exception is rethrown, so no half-set-up codec is left holding resources; if j itself
     * throws, codec is still null and nothing is released.
     */
    @Throws(IOException::class)
    override fun i(config: g): i {
        var codec: MediaCodec? = null
        try {
            codec = j(config)
            com.google.android.exoplayer2.util.a_2.c("configureCodec")
            codec.configure(config.b, config.d, config.e, 0)
            com.google.android.exoplayer2.util.a_2.q()
            com.google.android.exoplayer2.util.a_2.c("startCodec")
            codec.start()
            com.google.android.exoplayer2.util.a_2.q()
            val adapter = com.google.firebase.inappmessaging.display.internal.injection.modules.f()
            adapter.b = codec
            // Only when v.a is below 21 does the adapter also keep the codec's input and output
            // buffer arrays, fetched here after start.
            if (v.a < 21) {
                adapter.c_3 = codec.inputBuffers
                adapter.d_3 = codec.outputBuffers
            }
            return adapter
        } catch (e: IOException) {
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    /**
     * Only InvalidResponseCodeException with status 403, 404, 410, 416, 500 or 503 gets a non-null
     * answer. For those, options.a(1) is checked first and gives l(1, 300000L, 3); failing that,
     * options.a(2) gives l(2, 60000L, 3); if neither is accepted, or for any other error or
     * status, the result is null. A 404 where only options.a(2) is true yields l(2, 60000L, 3).
     */
    fun k(
        options: androidx.media3.exoplayer.upstream.k,
        errorInfo: androidx.media3.exoplayer.upstream.m
    ): androidx.media3.exoplayer.upstream.l? {
        val error = errorInfo.a
        if (error is InvalidResponseCodeException) {
            val responseCode = error.f
            if (responseCode == 403 ||
                responseCode == 404 ||
                responseCode == 410 ||
                responseCode == 416 ||
                responseCode == 500 ||
                responseCode == 503) {
                return if (options.a(1)) {
                    androidx.media3.exoplayer.upstream.l(1, 300000L, 3)
                } else if (options.a(2)) {
                    androidx.media3.exoplayer.upstream.l(2, 60000L, 3)
                } else null
            }
        }
        return null
    }

    /**
     * The bundle is ignored; the only effect is a debug log line, written only when the
     * FirebaseCrashlytics tag is loggable at DEBUG.
     */
    override fun l(bundle: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null
            )
        }
    }

    /**
     * Returns 6 for a dataType of 7 and 3 for every other value, so 7 gives 6 and 1 gives 3.
     */
    fun m(dataType: Int): Int {
        return if (dataType == 7) 6 else 3
    }

    /**
     * ParserException, FileNotFoundException, CleartextNotPermittedException and
     * UnexpectedLoaderException return -9223372036854775807L, one above Long.MIN_VALUE, at once.
     * Other errors have their cause chain walked: a DataSourceException with b_3 of 2008 anywhere
     * in it returns that same value, and reaching the end of the chain returns
     * dash.f.b(errorInfo.b, 1, 1000, 5000) as a Long.
     */
    fun n(errorInfo: androidx.media3.exoplayer.upstream.m): Long {
        var error: Throwable? = errorInfo.a
        if (error !is ParserException &&
            error !is FileNotFoundException &&
            error !is CleartextNotPermittedException &&
            error !is UnexpectedLoaderException) {
            val reasonCode = DataSourceException.c
            while (true) {
                if (error == null) {
                    return androidx.media3.exoplayer.dash.f.b(errorInfo.b, 1, 1000, 5000).toLong()
                }
                if (error is DataSourceException && error.b_3 == 2008) {
                    break
                }
                error = error.cause
            }
        }
        return -9223372036854775807L
    }

    /**
     * run has no effect. With mode 29, toString reports "EmptyAction"; every other mode falls back
     * to Object's default text.
     */
    override fun run() {}

    override fun toString(): String {
        return when (b_3) {
            29 -> "EmptyAction"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Static slot for one instance shared by all callers; it starts as null.
         */
        @JvmField
        var c: u? = null

        // Rounds a positive size to the nearest multiple of 100 MiB.
        @JvmStatic
        fun a(size: Long?): Long? {
            // Null, zero and negative sizes give null. Adding 50 MiB before the integer division
            // rounds half up: 150 MiB (157286400) becomes 209715200, which is 200 MiB, and any
            // size under 50 MiB rounds to 0 rather than null.
            if (size == null || size <= 0L) {
                return null
            }
            return try {
                (size + 52428800L) / 104857600L * 104857600L
            } catch (e: Exception) {
                size
            }
        }

        // Lowercase SHA-256 fingerprint built from the package name, the file's CRC32 and the suffix.
        @JvmStatic
        fun d(file: File, packageName: String, suffix: String?): String? {
            // The whole file is streamed through CRC32 in 64 KiB reads and the value is written as
            // eight lowercase hex digits; any failure while opening or reading, such as a missing
            // file, substitutes "0".
            val checksum: String = try {
                val crc = CRC32()
                val buffer = ByteArray(65536)
                BufferedInputStream(FileInputStream(file), 8192).use { stream ->
                    while (true) {
                        val read = stream.read(buffer)
                        if (read == -1) {
                            break
                        }
                        crc.update(buffer, 0, read)
                    }
                    String.format("%08x", crc.value)
                }
            } catch (e: Exception) {
                "0"
            }
            // toByteArray uses UTF-8. If the resulting array is empty, a single zero byte is
            // hashed instead.
            val bytes = android.support.v4.media.g.B(packageName, checksum, suffix).toByteArray()
            val mixed: ByteArray
            if (bytes.isEmpty()) {
                mixed = ByteArray(1)
            } else {
                mixed = ByteArray(bytes.size)
                // For a byte below 0x80 this is an eight-bit right rotation by index modulo 8
                // followed by bitwise NOT; the index < 8 test picks the same shift, since index is
                // never negative. At index 1, 0x61 rotates to 0xB0 and inverts to 0x4F; at index 0
                // the shift is zero and 0x61 just inverts to 0x9E.
                for (index in bytes.indices) {
                    val value = bytes[index].toInt()
                    val shift = if (index < 8 && index > -8) index else index % 8
                    val right = value.rotateRight(shift).toByte()
                    mixed[index] = (value.rotateLeft(8 - shift).toByte().toInt() or right.toInt()).inv().toByte()
                }
            }
            var hash: String? = null
            try {
                // The 32-byte SHA-256 digest is written as two uppercase hex digits per byte and
                // then lowercased, giving 64 characters; only 0-9 and A-F occur, so the default
                // locale cannot change the result. If the digest cannot be produced, the function
                // returns null.
                val digest = MessageDigest.getInstance("SHA-256")
                val hashed = digest.digest(mixed)
                val builder = StringBuilder(hashed.size * 2)
                for (value in hashed) {
                    builder.append(String.format("%02X", value))
                }
                hash = builder.toString()
            } catch (e: Exception) {
                // No fingerprint when hashing fails.
            }
            var result: String? = null
            if (hash != null) {
                result = hash.lowercase(Locale.getDefault())
            }
            return result
        }

        @JvmStatic
        fun e(suffix: String, index: Int): String {
            return android.support.v4.media.g.g(index, "SP_HTTP_LAT_", suffix)
        }

        @JvmStatic
        fun f(elements: List<*>, settings: ScanSettings): ArrayList<InformationElementData> {
            val result = ArrayList<InformationElementData>()
            var size = elements.size
            val maxElements = settings.maxElements
            if (maxElements > -1 && maxElements < size) {
                size = maxElements
            }
            var maxBytes = settings.maxElementBytes
            if (maxBytes < 0) {
                maxBytes = Int.MAX_VALUE
            }
            for (index in 0 until size) {
                val element = elements[index] as ScanResult.InformationElement
                try {
                    // Reads from the buffer's current position, at most maxBytes bytes, and the
                    // bulk get advances that position, so a later read of the same element sees
                    // only the bytes left.
                    val bytes = ByteArray(Math.min(maxBytes, element.bytes.remaining()))
                    element.bytes.get(bytes)
                    val id = element.id
                    val idExt = element.idExt
                    // Base64.DEFAULT inserts line breaks into long output; trim strips only the
                    // leading and trailing ones, so long payloads keep their inner newlines.
                    val encoded = Base64.encodeToString(bytes, Base64.DEFAULT)
                    val trimmed = encoded.trim { it <= ' ' }
                    result.add(InformationElementData(id, idExt, trimmed))
                } catch (e: Exception) {
                    // Skips elements that cannot be read.
                }
            }
            return result
        }

        // Logging is a no-op.
        @JvmStatic
        fun g(message: String) {
        }

        // Logging is a no-op.
        @JvmStatic
        fun h(message: String, e: Exception?) {
        }

        /**
         * Looks up the codec by the name in config.a.a with MediaCodec.createByCodecName, which
         * throws IOException when no codec can be created under that name; the c and q calls
         * around it carry that name in their label.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun j(config: g): MediaCodec {
            val name = config.a.a
            com.google.android.exoplayer2.util.a_2.c("createCodec:$name")
            val codec: MediaCodec = MediaCodec.createByCodecName(name)
            com.google.android.exoplayer2.util.a_2.q()
            return codec
        }
    }
}
