/*
 * Holds one process-wide wrapper around the provider's webkit-to-compat converter, built at class
 * load.
 */
package androidx.webkit.internal;

public abstract class w {
    public static final androidx.appcompat.app.x a = new androidx.appcompat.app.x(
            x.a.getWebkitToCompatConverter(), 15
    );
}
