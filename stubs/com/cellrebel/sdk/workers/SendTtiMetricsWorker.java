// Stand-in for the CellRebel SDK's SendTtiMetricsWorker (com.cellrebel.sdk.workers, not served by any
// registry): the store of TimeToInteractionMetric rows (m) and the latch (k) released once a batch is saved back.
package com.cellrebel.sdk.workers;

import com.cellrebel.sdk.database.dao.InMemoryDAO;
import com.cellrebel.sdk.networking.beans.request.TimeToInteractionMetric;

import java.util.concurrent.CountDownLatch;

public class SendTtiMetricsWorker {
    /** Read by callers, its value unused. */
    public static int n;
    public final InMemoryDAO<TimeToInteractionMetric> m = new InMemoryDAO<>();
    public final CountDownLatch k = new CountDownLatch(1);
}
