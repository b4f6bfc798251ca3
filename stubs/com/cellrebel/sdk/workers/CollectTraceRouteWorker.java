// Stand-in for the CellRebel SDK's CollectTraceRouteWorker (com.cellrebel.sdk.workers, not served by any
// registry): the latch (t) released when the trace route ends.
package com.cellrebel.sdk.workers;

import java.util.concurrent.CountDownLatch;

public class CollectTraceRouteWorker {
    public final CountDownLatch t = new CountDownLatch(1);
}
