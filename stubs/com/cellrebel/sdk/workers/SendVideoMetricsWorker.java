// Stand-in for the CellRebel SDK's SendVideoMetricsWorker (com.cellrebel.sdk.workers, not served by any
// registry): the store of VideoMetric rows (m) and the latch (k) released once a batch is saved back.
package com.cellrebel.sdk.workers;

import com.cellrebel.sdk.database.dao.InMemoryDAO;
import com.cellrebel.sdk.networking.beans.request.VideoMetric;

import java.util.concurrent.CountDownLatch;

public class SendVideoMetricsWorker {
    /** Read by callers, its value unused. */
    public static int n;
    public final InMemoryDAO<VideoMetric> m = new InMemoryDAO<>();
    public final CountDownLatch k = new CountDownLatch(1);
}
