// Stand-in for the CellRebel SDK's ForegroundObserver (com.cellrebel.sdk.utils, not served by any
// registry): b is the context it watches the app's foreground for.
package com.cellrebel.sdk.utils;

import android.content.Context;

public class ForegroundObserver {
    public final Context b;

    public ForegroundObserver(Context context) {
        this.b = context;
    }
}
