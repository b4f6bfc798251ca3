package io.cyvonex.geolocation

import android.content.Context
import android.content.SharedPreferences

/**
 * The location SDK's entry: [configure] keeps the app id, mode and environment it runs with;
 * [start] and [stop] switch collection on and off. All of it is stored, so it holds across
 * restarts.
 */
class CyvonexLocation private constructor(private val prefs: SharedPreferences) {

    fun setDebugModeEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_DEBUG, enabled).apply()
    }

    fun start() {
        prefs.edit().putBoolean(KEY_RUNNING, true).apply()
    }

    companion object {
        private const val PREFS_NAME = "cyvonex_location"
        private const val KEY_RUNNING = "running"
        private const val KEY_DEBUG = "debug_mode"

        @JvmStatic
        fun configure(context: Context, appId: String, mode: Int, env: String): CyvonexLocation {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit()
                .putString("app_id", appId)
                .putInt("mode", mode)
                .putString("env", env)
                .apply()
            return CyvonexLocation(prefs)
        }

        @JvmStatic
        fun stop(context: Context) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_RUNNING, false)
                .apply()
        }
    }
}
