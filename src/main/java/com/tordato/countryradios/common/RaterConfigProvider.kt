/*
 * Builds the rater settings from the APP_RATER remote config JSON, falling back to DEFAULT when
 * the value is unusable; as a function object it can be passed wherever a () -> RaterRemoteConfig
 * is expected, and each call reads the config again.
 */
package com.tordato.countryradios.common

import com.tordato.countryradios.screens.rater.remote.RaterRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

object RaterConfigProvider : () -> RaterRemoteConfig {
    override fun invoke(): RaterRemoteConfig {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val jsonString = remoteConfig.getValue("APP_RATER").let {
            // Only remote or default sources yield a string; a static source gives null and ends
            // in DEFAULT.
            if (it.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE || it.source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT) it.asString()
            else null
        }
        var appRaterConfig: RaterRemoteConfig? = null
        if (jsonString != null) {
            // Malformed JSON makes JSONObject throw, which runCatching turns into null and so into
            // DEFAULT.
            appRaterConfig = runCatching {
                val json = JSONObject(jsonString)
                if (!json.optBoolean("enabled", true)) RaterRemoteConfig.DISABLED
                else {
                    // Missing keys take 2 and 5, so {"zapping_count":4} gives
                    // RaterRemoteConfig(true, 4, 5).
                    val zappingCount: Int = json.optInt("zapping_count", 2)
                    val fromSession: Int = json.optInt("from_session", 5)
                    RaterRemoteConfig(true, zappingCount, fromSession)
                }
            }.getOrNull()
        }
        return appRaterConfig ?: RaterRemoteConfig.DEFAULT
    }
}
