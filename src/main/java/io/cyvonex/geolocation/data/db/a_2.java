/*
 * Each static method forwards its context, string-resource key and value unchanged to the matching
 * JavaClassMapper method, so these reads and writes land in the same default preferences as
 * JavaClassMapper's own.
 */
package io.cyvonex.geolocation.data.db;

import android.content.Context;

/**
 * The default-preference reads and writes of {@link JavaClassMapper} under their short names.
 */
public final class a_2 {

    /**
     * Private, so the class is used only through its static methods.
     */
    private a_2() {
    }

    public static boolean n(Context context, int key, boolean defaultValue) {
        return JavaClassMapper.getBoolean(context, key, defaultValue);
    }

    public static long v(Context context, int key, long defaultValue) {
        return JavaClassMapper.getLong(context, key, defaultValue);
    }

    /**
     * A missing key returns the default as given, so a null default gives null.
     */
    public static String w(Context context, int key, String defaultValue) {
        return JavaClassMapper.getStringPreference(context, key, defaultValue);
    }

    public static void D(Context context, int key, boolean value) {
        JavaClassMapper.putBoolean(context, key, value);
    }

    public static void E(Context context, int key, int value) {
        JavaClassMapper.putInt(context, key, value);
    }

    public static void F(Context context, int key, long value) {
        JavaClassMapper.putLong(context, key, value);
    }

    public static void G(Context context, int key, String value) {
        JavaClassMapper.putString(context, key, value);
    }
}
