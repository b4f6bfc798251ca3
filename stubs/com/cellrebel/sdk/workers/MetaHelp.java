// Stand-in for the CellRebel SDK's MetaHelp (com.cellrebel.sdk.workers, not served by any registry):
// state of a tracking run for a context: c while it runs, b as the callers set it; l is the SDK's
// file logging tree, made once.
package com.cellrebel.sdk.workers;

import android.content.Context;

import com.cellrebel.sdk.utils.FileLoggingTree;

public class MetaHelp {
    public static FileLoggingTree l;

    public final Context a;
    public volatile boolean b;
    public volatile boolean c;

    public MetaHelp(Context context) {
        this.a = context;
    }
}
