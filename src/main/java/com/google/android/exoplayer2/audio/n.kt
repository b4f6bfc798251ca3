package com.google.android.exoplayer2.audio

import android.content.SharedPreferences
import android.os.HandlerThread

/**
 * A small shared helper of the measurement code, several helpers merged into one class: a holder
 * of two values (c_3, b_3: e.g. a marker's file store and name, a listener and its test), a
 * string store over the SharedPreferences held in c_3 (r reads, o writes), and the factory of the
 * SDK's looper threads (d).
 */
class n(
    @JvmField var c_3: Any?,
    @JvmField var b_3: Any?
) {

    /** A new looper thread of the given name; the caller sets its priority and starts it. */
    fun d(name: String): HandlerThread {
        return HandlerThread(name)
    }

    /** The string stored under key, or defaultValue when none is stored. */
    fun r(key: String, defaultValue: String?): String? {
        return (c_3 as SharedPreferences).getString(key, defaultValue)
    }

    /** Stores value under key; a null value removes the key. */
    fun o(key: String, value: String?) {
        (c_3 as SharedPreferences).edit().putString(key, value).apply()
    }
}
