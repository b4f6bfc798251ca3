// Stand-in for the CellRebel SDK's SendVoiceCallWorker (com.cellrebel.sdk.workers, not served by any
// registry): the store of VoiceCallMetric rows (m) and the latch (k) released once a batch is saved back.
package com.cellrebel.sdk.workers;

import com.cellrebel.sdk.database.dao.InMemoryDAO;
import com.cellrebel.sdk.networking.beans.request.VoiceCallMetric;

import java.util.concurrent.CountDownLatch;

public class SendVoiceCallWorker {
    public final InMemoryDAO<VoiceCallMetric> m = new InMemoryDAO<>();
    public final CountDownLatch k = new CountDownLatch(1);
}
