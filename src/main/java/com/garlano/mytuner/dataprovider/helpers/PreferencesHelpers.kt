package com.garlano.mytuner.dataprovider.helpers

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Settings in the default shared preferences, each keyed by the string resource that names it.
 */
object PreferencesHelpers {

    private fun prefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun getStringSetting(context: Context, keyRes: Int): String? =
        prefs(context).getString(context.getString(keyRes), null)

    @JvmStatic
    @JvmName("getStringSettingOrNull")
    fun getStringSetting(context: Context, keyRes: Int, defaultValue: String?): String? =
        prefs(context).getString(context.getString(keyRes), defaultValue)

    /**
     * With a non-null default the result is never null.
     */
    @JvmStatic
    fun getStringSetting(context: Context, keyRes: Int, defaultValue: String): String =
        prefs(context).getString(context.getString(keyRes), defaultValue) ?: defaultValue

    @JvmStatic
    fun setStringSetting(context: Context, keyRes: Int, value: String?) {
        prefs(context).edit().putString(context.getString(keyRes), value).apply()
    }

    @JvmStatic
    fun getLongSetting(context: Context, keyRes: Int, defaultValue: Long): Long =
        prefs(context).getLong(context.getString(keyRes), defaultValue)

    /**
     * Writes all the edits made by block in one apply().
     */
    @JvmStatic
    fun setBatchSettings(context: Context, block: (SharedPreferences.Editor) -> Unit) {
        val editor = prefs(context).edit()
        block(editor)
        editor.apply()
    }
}
