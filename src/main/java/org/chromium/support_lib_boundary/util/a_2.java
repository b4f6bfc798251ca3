package org.chromium.support_lib_boundary.util;

import java.lang.reflect.InvocationHandler;

/**
 * Shared helpers: a WebView support-library boundary object seen through one of its interfaces,
 * and clamping a value from below.
 */
public final class a_2 {

    private a_2() {
    }

    /** The handler's object as an instance of the boundary interface (null for a null handler). */
    public static Object h(Class<?> clazz, InvocationHandler handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(clazz, handler);
    }

    /** The value, or [minimum] when it is smaller. */
    public static long i(long value, long minimum) {
        return Math.max(value, minimum);
    }
}
