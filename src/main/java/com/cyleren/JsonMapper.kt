/*
 * Converts JSON objects to and from the adaptive streaming settings, the HTTP HEAD latency
 * endpoint and the video test configuration types. Reading an adaptive config lays the values
 * found in the JSON over a given starting object field by field, while reading an endpoint
 * requires its type and URL and fills the rest with fixed defaults. The writing methods use the
 * same key strings that the readers expect, so their output can be read back. The instance methods
 * catch JSONException and return a fallback (the starting object, null, an empty array or the
 * result of p_2.j). The companion functions let JSONException reach their caller. The class keeps
 * no mutable state.
 */
package com.cyleren

import com.criteo.publisher.adview.p_2
import com.google.android.exoplayer2.mediacodec.u
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The logger field is used only as the argument to p_2.j in the two catch branches of the writing
 * methods.
 */
internal class JsonMapper(
    private val logger: u
) {

    /**
     * Builds a new AdaptiveConfig whose fields come from the JSON where the ServiceStateHelper
     * reader returns a value, and from initialObject where it returns null. For example, with
     * input {"bandwidth_fraction": 0.7}, if optFloat yields 0.7, the result has bandwidthFraction
     * 0.7 and every other field copied from initialObject. A null input returns initialObject
     * itself, not a copy.
     */
    fun mapToAdaptiveConfig(input: JSONObject?, initialObject: AdaptiveConfig): AdaptiveConfig {
        // run makes the JSONObject the receiver, which is why every helper call below passes this
        // as its second argument.
        val finalObject = input?.run {
            try {
                // The integer readers' results go through toInt() before use, while the long,
                // float and boolean readers' results are used as returned.
                AdaptiveConfig(
                    minDurationForQualityIncreaseMs = ServiceStateHelper.optInteger(
                        MIN_DURATION_QUALITY_KEY,
                        this
                    )?.toInt()
                        ?: initialObject.minDurationForQualityIncreaseMs,
                    maxDurationForQualityDecreaseMs = ServiceStateHelper.optInteger(
                        MAX_DURATION_QUALITY_KEY,
                        this
                    )?.toInt()
                        ?: initialObject.maxDurationForQualityDecreaseMs,
                    minDurationToRetainAfterDiscardMs = ServiceStateHelper.optInteger(
                        MIN_DURATION_DISCARD_KEY,
                        this
                    )?.toInt()
                        ?: initialObject.minDurationToRetainAfterDiscardMs,
                    bandwidthFraction = ServiceStateHelper.optFloat(
                        BANDWIDTH_FRACTION_KEY,
                        this
                    )
                        ?: initialObject.bandwidthFraction,
                    initialBitrateEstimate = ServiceStateHelper.optLong(
                        INITIAL_BITRATE_ESTIMATE,
                        this
                    )
                        ?: initialObject.initialBitrateEstimate,
                    slidingWindowMaxWeight = ServiceStateHelper.optInteger(
                        SLIDING_WINDOW_MAX_WEIGHT,
                        this
                    )?.toInt() ?: initialObject.slidingWindowMaxWeight,
                    bandwidthOverride = ServiceStateHelper.optInteger(
                        BANDWIDTH_OVERRIDE,
                        this
                    )?.toInt()
                        ?: initialObject.bandwidthOverride,
                    initialBitrateEstimateWifi = ServiceStateHelper.optLong(
                        INITIAL_BITRATE_ESTIMATE_WIFI,
                        this
                    )
                        ?: initialObject.initialBitrateEstimateWifi,
                    initialBitrateEstimate2G = ServiceStateHelper.optLong(
                        INITIAL_BITRATE_ESTIMATE_2G,
                        this
                    )
                        ?: initialObject.initialBitrateEstimate2G,
                    initialBitrateEstimate3G = ServiceStateHelper.optLong(
                        INITIAL_BITRATE_ESTIMATE_3G,
                        this
                    )
                        ?: initialObject.initialBitrateEstimate3G,
                    initialBitrateEstimateLTE = ServiceStateHelper.optLong(
                        INITIAL_BITRATE_ESTIMATE_LTE,
                        this
                    )
                        ?: initialObject.initialBitrateEstimateLTE,
                    initialBitrateEstimate5G = ServiceStateHelper.optLong(
                        INITIAL_BITRATE_ESTIMATE_5G,
                        this
                    )
                        ?: initialObject.initialBitrateEstimate5G,
                    initialBitrateEstimate5GNSA = ServiceStateHelper.optLong(
                        INITIAL_BITRATE_ESTIMATE_5G_NSA,
                        this
                    )
                        ?: initialObject.initialBitrateEstimate5GNSA,
                    initialBitrateEstimate5GSA = ServiceStateHelper.optLong(
                        INITIAL_BITRATE_ESTIMATE_5G_SA,
                        this
                    )
                        ?: initialObject.initialBitrateEstimate5GSA,
                    initialBitrateEstimate5GMMWAVE = ServiceStateHelper.optLong(
                        INITIAL_BITRATE_ESTIMATE_5G_MMWAVE,
                        this
                    )
                        ?: initialObject.initialBitrateEstimate5GMMWAVE,
                    liveTargetOffsetMs = ServiceStateHelper.optLong(
                        LIVE_TARGET_OFFSET,
                        this
                    )
                        ?: initialObject.liveTargetOffsetMs,
                    liveMinOffsetMs = ServiceStateHelper.optLong(
                        LIVE_MIN_OFFSET,
                        this
                    )
                        ?: initialObject.liveMinOffsetMs,
                    liveMaxOffsetMs = ServiceStateHelper.optLong(
                        LIVE_MAX_OFFSET,
                        this
                    )
                        ?: initialObject.liveMaxOffsetMs,
                    ignoreDeviceScreenResolution = ServiceStateHelper.optBoolean(
                        IGNORE_DEVICE_SCREEN_RESOLUTION, this
                    ) ?: initialObject.ignoreDeviceScreenResolution,
                    liveMinPlaybackSpeed = ServiceStateHelper.optFloat(
                        LIVE_MIN_PLAYBACK_SPEED,
                        this
                    )
                        ?: initialObject.liveMinPlaybackSpeed,
                    liveMaxPlaybackSpeed = ServiceStateHelper.optFloat(
                        LIVE_MAX_PLAYBACK_SPEED,
                        this
                    )
                        ?: initialObject.liveMaxPlaybackSpeed
                )
            } catch (e: JSONException) {
                // The input text and the exception are passed to u.h. Yielding null here discards
                // every field read so far, so one failing key makes the whole call return
                // initialObject rather than a partly updated config.
                u.h("Can't mapTo() to AdaptiveConfig for input: $input", e)
                null
            }
        }
        return finalObject ?: initialObject
    }

    /**
     * Returns null for a null input, or when endpoint_type or url is missing or of the wrong type,
     * because org.json's getInt and getString throw JSONException. The optional keys default to a
     * 1000 ms connection timeout, following redirects, and a 2000 ms test timeout.
     */
    fun mapToHttpHeadLatencyEndpoint(input: JSONObject?): HttpHeadLatencyEndpoint? {
        return input?.run {
            try {
                HttpHeadLatencyEndpoint(
                    getInt("endpoint_type"),
                    optInt("connection_timeout_ms", 1000),
                    getString("url"),
                    optBoolean("follow_redirects", true),
                    optInt("test_timeout_ms", 2000)
                )
            } catch (e: JSONException) {
                u.h("Can't mapTo() to HttpHeadLatencyEndpoint for input: $input", e)
                null
            }
        }
    }

    /**
     * The output keeps the order of the input list. A JSONException from any single config makes
     * the method return a new empty array, so callers never get a partial list. An empty input
     * list also yields an empty array.
     */
    fun serializeVideoTestConfigs(input: List<VideoTestConfig>): JSONArray {
        return try {
            JSONArray().apply {
                input.forEach {
                    put(serializeVideoTestConfig(it))
                }
            }
        } catch (e: JSONException) {
            JSONArray()
        }
    }

    /**
     * Writes every AdaptiveConfig field under the same key strings that mapToAdaptiveConfig reads
     * through the companion constants. The keys are repeated here as literals, so a renamed
     * constant must be changed in both places, or values written here will no longer be read back.
     * org.json rejects NaN or infinite numbers with JSONException, which sends a bad
     * bandwidthFraction or playback speed to the catch branch.
     */
    fun adaptiveConfigToJson(input: AdaptiveConfig): JSONObject {
        return try {
            JSONObject().apply {
                put("min_duration_for_quality_increase_ms", input.minDurationForQualityIncreaseMs)
                put("max_duration_for_quality_decrease_ms", input.maxDurationForQualityDecreaseMs)
                put("min_duration_to_retain_after_discard_ms", input.minDurationToRetainAfterDiscardMs)
                put("bandwidth_fraction", input.bandwidthFraction)
                put("initial_bitrate_estimate", input.initialBitrateEstimate)
                put("sliding_window_max_weight", input.slidingWindowMaxWeight)
                put("bandwidth_override", input.bandwidthOverride)
                put("initial_bitrate_estimate_wifi", input.initialBitrateEstimateWifi)
                put("initial_bitrate_estimate_2g", input.initialBitrateEstimate2G)
                put("initial_bitrate_estimate_3g", input.initialBitrateEstimate3G)
                put("initial_bitrate_estimate_lte", input.initialBitrateEstimateLTE)
                put("initial_bitrate_estimate_5g", input.initialBitrateEstimate5G)
                put("initial_bitrate_estimate_5g_sa", input.initialBitrateEstimate5GSA)
                put("initial_bitrate_estimate_5g_nsa", input.initialBitrateEstimate5GNSA)
                put("initial_bitrate_estimate_5g_mmwave", input.initialBitrateEstimate5GMMWAVE)
                put("live_target_offset_ms", input.liveTargetOffsetMs)
                put("live_min_offset_ms", input.liveMinOffsetMs)
                put("live_max_offset_ms", input.liveMaxOffsetMs)
                put("ignore_device_screen_resolution", input.ignoreDeviceScreenResolution)
                put("live_min_playback_speed", input.liveMinPlaybackSpeed)
                put("live_max_playback_speed", input.liveMaxPlaybackSpeed)
            }
        } catch (e: JSONException) {
            // The object built so far is dropped, and the value of p_2.j(logger) is returned in
            // its place.
            p_2.j(logger)
        }
    }

    /**
     * Uses the same keys that mapToHttpHeadLatencyEndpoint reads, so an endpoint written here and
     * parsed back keeps all five fields instead of picking up the parser's defaults.
     */
    fun httpHeadLatencyEndpointToJson(input: HttpHeadLatencyEndpoint): JSONObject {
        return try {
            JSONObject().apply {
                put("endpoint_type", input.endpointType)
                put("url", input.url)
                put("connection_timeout_ms", input.connectionTimeoutMs)
                put("follow_redirects", input.followRedirects)
                put("test_timeout_ms", input.testTimeoutMs)
            }
        } catch (e: JSONException) {
            // As in adaptiveConfigToJson, a JSONException replaces the whole object with the value
            // of p_2.j(logger).
            p_2.j(logger)
        }
    }

    /**
     * The keys below are read only by mapToAdaptiveConfig, and they must match the literal keys
     * written by adaptiveConfigToJson.
     */
    companion object {
        private const val MIN_DURATION_QUALITY_KEY = "min_duration_for_quality_increase_ms"
        private const val MAX_DURATION_QUALITY_KEY = "max_duration_for_quality_decrease_ms"
        private const val MIN_DURATION_DISCARD_KEY = "min_duration_to_retain_after_discard_ms"
        private const val BANDWIDTH_FRACTION_KEY = "bandwidth_fraction"
        private const val INITIAL_BITRATE_ESTIMATE = "initial_bitrate_estimate"
        private const val SLIDING_WINDOW_MAX_WEIGHT = "sliding_window_max_weight"
        private const val BANDWIDTH_OVERRIDE = "bandwidth_override"
        private const val INITIAL_BITRATE_ESTIMATE_WIFI = "initial_bitrate_estimate_wifi"
        private const val INITIAL_BITRATE_ESTIMATE_2G = "initial_bitrate_estimate_2g"
        private const val INITIAL_BITRATE_ESTIMATE_3G = "initial_bitrate_estimate_3g"
        private const val INITIAL_BITRATE_ESTIMATE_LTE = "initial_bitrate_estimate_lte"
        private const val INITIAL_BITRATE_ESTIMATE_5G = "initial_bitrate_estimate_5g"
        private const val INITIAL_BITRATE_ESTIMATE_5G_NSA = "initial_bitrate_estimate_5g_nsa"
        private const val INITIAL_BITRATE_ESTIMATE_5G_SA = "initial_bitrate_estimate_5g_sa"
        private const val INITIAL_BITRATE_ESTIMATE_5G_MMWAVE = "initial_bitrate_estimate_5g_mmwave"
        private const val LIVE_TARGET_OFFSET = "live_target_offset_ms"
        private const val LIVE_MIN_OFFSET = "live_min_offset_ms"
        private const val LIVE_MAX_OFFSET = "live_max_offset_ms"
        private const val IGNORE_DEVICE_SCREEN_RESOLUTION = "ignore_device_screen_resolution"
        private const val LIVE_MIN_PLAYBACK_SPEED = "live_min_playback_speed"
        private const val LIVE_MAX_PLAYBACK_SPEED = "live_max_playback_speed"

        /**
         * quality, resource and routine are required: a missing one makes getString throw
         * JSONException, which is not caught here and passes to the caller. probability defaults
         * to 0, and ignore_device_screen_resolution_probability defaults to -1 when absent.
         */
        fun parseVideoTestConfig(json: JSONObject): VideoTestConfig {
            return VideoTestConfig(
                probability = json.optInt("probability", 0),
                quality = json.getString("quality"),
                resource = json.getString("resource"),
                routine = json.getString("routine"),
                manifest = try {
                    // The manifest text is uppercased before the enum lookup, so a lowercase name
                    // in the JSON still matches an uppercase constant. A missing or unmatched name
                    // makes valueOf throw, and the catch below supplies the default.
                    VideoManifest.valueOf(json.optString("manifest").uppercase(Locale.getDefault()))
                } catch (e: Exception) {
                    // Unknown or missing manifest falls back to the default one
                    VideoManifestDefaults.DEFAULT_MANIFEST
                },
                ignoreDeviceScreenResolutionProbability = json.optInt("ignore_device_screen_resolution_probability", -1)

            )
        }

        /**
         * Writes the keys that parseVideoTestConfig reads. Unlike the instance methods, this
         * function has no try/catch, so any JSONException from put goes to its caller;
         * serializeVideoTestConfigs catches it and returns an empty array.
         */
        fun serializeVideoTestConfig(input: VideoTestConfig): JSONObject {
            return JSONObject().apply {
                put("probability", input.probability)
                put("quality", input.quality)
                put("resource", input.resource)
                put("routine", input.routine)
                // The manifest is stored as the enum object, not as a string. parseVideoTestConfig
                // reads it back with optString and uppercases it before the lookup.
                put("manifest", input.manifest)
                put("ignore_device_screen_resolution_probability", input.ignoreDeviceScreenResolutionProbability)
            }
        }
    }
}
