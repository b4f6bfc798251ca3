package com.airbnb.lottie.model.layer;

import java.util.HashMap;

/**
 * Small shared helpers called by short name: a hash step for a float field, a few string joins
 * and a one-entry map.
 */
public final class e {

    private e() {
    }

    /** One hashCode step: (the float's hash + offset) * multiplier, as the int and long steps. */
    public static int a(float value, int offset, int multiplier) {
        return (Float.hashCode(value) + offset) * multiplier;
    }

    /** The prefix followed by "true" or "false". */
    public static String k(String prefix, boolean value) {
        return prefix + value;
    }

    /** Appends the value and the closing character, and returns the whole text. */
    public static String l(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /** A new mutable map holding the one entry; callers add the others. */
    public static HashMap<String, Object> m(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
