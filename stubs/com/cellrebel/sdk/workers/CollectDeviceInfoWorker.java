// Stand-in for the CellRebel SDK's CollectDeviceInfoWorker (com.cellrebel.sdk.workers, not served by any
// registry): the latch (k) released when the device info is in; m is read and unused.
package com.cellrebel.sdk.workers;

import java.util.concurrent.CountDownLatch;

public class CollectDeviceInfoWorker {
    public static int m;
    public final CountDownLatch k = new CountDownLatch(1);
}
