// Stand-in for the CellRebel SDK's CollectConnectionMetricsWorker (com.cellrebel.sdk.workers, not
// served by any registry): its context, the connection samples still to take (l, 3) and the latch
// (j) released when the last is taken.
package com.cellrebel.sdk.workers;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

public class CollectConnectionMetricsWorker {
    public final Context applicationContext;
    public final CountDownLatch j = new CountDownLatch(1);
    public int l = 3;

    public CollectConnectionMetricsWorker(Context context) {
        this.applicationContext = context.getApplicationContext();
    }
}
