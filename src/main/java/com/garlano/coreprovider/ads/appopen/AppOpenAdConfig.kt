package com.garlano.coreprovider.ads.appopen

import org.json.JSONObject

/**
 * The remote settings of app open ads (Remote Config APP_OPEN_PARAMS): from which play count the splash
 * shows one (startCount), from which launch or session count one is preloaded (launchThreshold,
 * sessionThreshold), and whether returning to the app shows one (adType) once the app has been used
 * for timeUsageMillisecondsStart. Builds older than minVersion (version code) show none at the splash.
 * After a dismissed ad, the next one is loaded when enabled; with limitEnabled, only once the sessions
 * count has reached threshold.
 */
class AppOpenAdConfig(
    val startCount: Int,
    @JvmField val launchThreshold: Int,
    @JvmField val sessionThreshold: Int,
    val adType: Boolean,
    val timeUsageMillisecondsStart: Long,
    val minVersion: Int,
    val enabled: Boolean,
    val limitEnabled: Boolean,
    val threshold: Int
) {
    companion object {
        /** Used while APP_OPEN_PARAMS is unset or unreadable: every threshold is reached at once. */
        @JvmField
        val DEFAULT = AppOpenAdConfig(0, 0, 0, true, 0L, 0, true, false, 0)

        /** A missing key keeps its DEFAULT value; text that is no JSON object gives DEFAULT. */
        fun parse(json: String): AppOpenAdConfig = runCatching {
            val obj = JSONObject(json)
            AppOpenAdConfig(
                obj.optInt("start_count", DEFAULT.startCount),
                obj.optInt("launch_threshold", DEFAULT.launchThreshold),
                obj.optInt("session_threshold", DEFAULT.sessionThreshold),
                obj.optBoolean("ad_type", DEFAULT.adType),
                obj.optLong("time_usage_seconds_start", DEFAULT.timeUsageMillisecondsStart / 1000L) * 1000L,
                obj.optInt("min_version", DEFAULT.minVersion),
                obj.optBoolean("enabled", DEFAULT.enabled),
                obj.optBoolean("limit_enabled", DEFAULT.limitEnabled),
                obj.optInt("threshold", DEFAULT.threshold)
            )
        }.getOrDefault(DEFAULT)
    }
}
