/*
 * Multi-process feature check with three steps that stop at the first failure. The base feature
 * support must pass, then an external "MULTI_PROCESS" check, and only then are the provider's
 * statics asked whether multi-process mode is enabled.
 */
package androidx.webkit.internal;

import com.garlano.player.playlist.parser.FeatureChecks;

public final class u extends b {

    public u(String name, String key, int i) {
        super(name, key, i);
    }

    @Override
    public final boolean b() {
        if (!super.b()) {
            return false;
        }

        if (!FeatureChecks.isFeatureSupported("MULTI_PROCESS")) {
            return false;
        }

        int ignored = androidx.webkit.k.a;
        if (!v.e.b()) {
            // Throws whatever v.a() returns when v.e.b() is false.
            throw v.a();
        }
        return x.a.getStatics().isMultiProcessEnabled();
    }
}
