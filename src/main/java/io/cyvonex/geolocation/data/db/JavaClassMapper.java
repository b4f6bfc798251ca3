package io.cyvonex.geolocation.data.db;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Reads and writes the app's default preferences; each key is given as its string resource.
 * (a_2 in this package offers the same under short names.)
 */
public final class JavaClassMapper {

    private JavaClassMapper() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The boolean stored under the key, or the default. */
    public static boolean getBoolean(Context context, int key, boolean defaultValue) {
        return prefs(context).getBoolean(context.getString(key), defaultValue);
    }

    public static boolean getBooleanPref(Context context, int key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    /** The long stored under the key, or the default. */
    public static long getLong(Context context, int key, long defaultValue) {
        return prefs(context).getLong(context.getString(key), defaultValue);
    }

    public static long getLongPreference(Context context, int key, long defaultValue) {
        return getLong(context, key, defaultValue);
    }

    /** The string stored under the key, or the default (which may be null). */
    public static String getStringPreference(Context context, int key, String defaultValue) {
        return prefs(context).getString(context.getString(key), defaultValue);
    }

    public static void putBoolean(Context context, int key, boolean value) {
        prefs(context).edit().putBoolean(context.getString(key), value).apply();
    }

    public static void putInt(Context context, int key, int value) {
        prefs(context).edit().putInt(context.getString(key), value).apply();
    }

    public static void putLong(Context context, int key, long value) {
        prefs(context).edit().putLong(context.getString(key), value).apply();
    }

    public static void putString(Context context, int key, String value) {
        prefs(context).edit().putString(context.getString(key), value).apply();
    }
}
