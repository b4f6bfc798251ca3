// Stand-in for the CellRebel SDK's CollectCdnDownloadMetricsWorker (com.cellrebel.sdk.workers, not served by any
// registry): the connection type last seen (o) and how often it changed (p); v is read and unused.
package com.cellrebel.sdk.workers;

import com.cellrebel.sdk.database.ConnectionType;

public class CollectCdnDownloadMetricsWorker {
    public static int v;
    public ConnectionType o;
    public int p;
}
