// Stand-in for the CellRebel SDK's CollectPageLoadMetricsWorker (com.cellrebel.sdk.workers, not served by any
// registry): the connection type last seen (m) and how often it changed (n); v is read and unused.
package com.cellrebel.sdk.workers;

import com.cellrebel.sdk.database.ConnectionType;

public class CollectPageLoadMetricsWorker {
    public static int v;
    public ConnectionType m;
    public int n;
}
