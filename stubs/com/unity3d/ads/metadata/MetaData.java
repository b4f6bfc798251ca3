// Stand-in for com.unity3d.ads.metadata.MetaData (Unity Ads SDK): settings (such as gdpr.consent) that
// take effect on commit. Committed values are kept for the process.
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> COMMITTED = new HashMap<>();
    private final Map<String, Object> pending = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        pending.put(key, value);
        return true;
    }

    public void commit() {
        synchronized (COMMITTED) {
            COMMITTED.putAll(pending);
        }
    }

    public static Object getCommitted(String key) {
        synchronized (COMMITTED) {
            return COMMITTED.get(key);
        }
    }
}
