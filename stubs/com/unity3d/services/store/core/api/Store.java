// Stand-in for com.unity3d.services.store.core.api.Store (Unity Ads SDK): its store bridge. a is its posted
// "billing error" report; with no store here it logs the error.
package com.unity3d.services.store.core.api;

import android.util.Log;

public final class Store {
    private Store() {
    }

    public static void a(Integer operationId, String error) {
        Log.w("UnityAds", "Store operation " + operationId + " failed: " + error);
    }
}
