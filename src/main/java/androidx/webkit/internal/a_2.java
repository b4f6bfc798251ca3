/*
 * Caches, once at class load, the feature strings the WebView provider reports as a lookup set.
 */
package androidx.webkit.internal;

import java.util.Arrays;
import java.util.HashSet;

public abstract class a_2 {

    public static final HashSet a = new HashSet(
            Arrays.asList(x.a.m())
    );
}
