// Stand-in for the CellRebel SDK's CollectGameWorker (com.cellrebel.sdk.workers, not served by any
// registry): the latch (s) released when the game measurement ends.
package com.cellrebel.sdk.workers;

import java.util.concurrent.CountDownLatch;

public class CollectGameWorker {
    public final CountDownLatch s = new CountDownLatch(1);
}
