package io.cyvonex.geolocation.data.db

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Reads and writes values of the default shared preferences, each keyed by the string resource
 * that names it.
 */
object JavaClassMapper {

    private fun prefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun getBoolean(context: Context, keyRes: Int, defaultValue: Boolean): Boolean =
        prefs(context).getBoolean(context.getString(keyRes), defaultValue)

    /**
     * context must not be null.
     */
    @JvmStatic
    fun getBooleanPref(context: Context?, keyRes: Int, defaultValue: Boolean): Boolean =
        getBoolean(context!!, keyRes, defaultValue)

    @JvmStatic
    fun getLong(context: Context, keyRes: Int, defaultValue: Long): Long =
        prefs(context).getLong(context.getString(keyRes), defaultValue)

    @JvmStatic
    fun getLongPreference(context: Context, keyRes: Int, defaultValue: Long): Long = getLong(context, keyRes, defaultValue)

    @JvmStatic
    fun getStringPreference(context: Context, keyRes: Int, defaultValue: String?): String? =
        prefs(context).getString(context.getString(keyRes), defaultValue)

    @JvmStatic
    fun putInt(context: Context, keyRes: Int, value: Int) {
        prefs(context).edit().putInt(context.getString(keyRes), value).apply()
    }

    @JvmStatic
    fun putLong(context: Context, keyRes: Int, value: Long) {
        prefs(context).edit().putLong(context.getString(keyRes), value).apply()
    }
}
