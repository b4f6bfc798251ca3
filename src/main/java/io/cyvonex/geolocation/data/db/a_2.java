package io.cyvonex.geolocation.data.db;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Reads and writes the app's default preferences; each key is given as its string resource.
 */
public final class a_2 {

    private a_2() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The boolean stored under the key, or the default. */
    public static boolean n(Context context, int key, boolean defaultValue) {
        return prefs(context).getBoolean(context.getString(key), defaultValue);
    }

    /** The long stored under the key, or the default. */
    public static long v(Context context, int key, long defaultValue) {
        return prefs(context).getLong(context.getString(key), defaultValue);
    }

    /** The string stored under the key, or the default (which may be null). */
    public static String w(Context context, int key, String defaultValue) {
        return prefs(context).getString(context.getString(key), defaultValue);
    }

    public static void D(Context context, int key, boolean value) {
        prefs(context).edit().putBoolean(context.getString(key), value).apply();
    }

    public static void E(Context context, int key, int value) {
        prefs(context).edit().putInt(context.getString(key), value).apply();
    }

    public static void F(Context context, int key, long value) {
        prefs(context).edit().putLong(context.getString(key), value).apply();
    }

    public static void G(Context context, int key, String value) {
        prefs(context).edit().putString(context.getString(key), value).apply();
    }
}
