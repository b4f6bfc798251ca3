// Stand-in for the CellRebel SDK's SendPageLoadMetricsWorker (com.cellrebel.sdk.workers, not served by any
// registry): the store of PageLoadMetric rows (m) and the latch (k) released once a batch is saved back.
package com.cellrebel.sdk.workers;

import com.cellrebel.sdk.database.dao.InMemoryDAO;
import com.cellrebel.sdk.networking.beans.request.PageLoadMetric;

import java.util.concurrent.CountDownLatch;

public class SendPageLoadMetricsWorker {
    public final InMemoryDAO<PageLoadMetric> m = new InMemoryDAO<>();
    public final CountDownLatch k = new CountDownLatch(1);
}
