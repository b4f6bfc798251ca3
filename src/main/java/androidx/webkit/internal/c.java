/*
 * Base for named features that add themselves to a shared static set when constructed. Support is
 * checked against the provider's reported feature strings, and on eng or userdebug builds the
 * ":dev" variant of the key is checked as a fallback.
 */
package androidx.webkit.internal;

import android.os.Build;

import java.util.HashSet;

public abstract class c implements m {

    public final String a;
    public final String b_3;

    public c(String name, String key) {
        this.a = name;
        this.b_3 = key;
        // The static set is ready here because class initialization runs before any constructor.
        c.add(this);
    }

    public static final HashSet c = new HashSet();

    public abstract boolean a();

    public boolean b() {
        // The lookup uses the raw key, so b_3 must match the provider's string exactly.
        if (a_2.a.contains(b_3)) return true;

        // Debug builds also accept the ":dev" variant of the feature.
        String type = Build.TYPE;
        if ("eng".equals(type) || "userdebug".equals(type)) {
            return a_2.a.contains(b_3 + ":dev");
        }

        return false;
    }
}
