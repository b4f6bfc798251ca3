// Stand-in for the CellRebel SDK's CollectTtiMetricsWorker (com.cellrebel.sdk.workers, not served by any
// registry): the connection type last seen (l) and how often it changed (m); y is read and unused.
package com.cellrebel.sdk.workers;

import com.cellrebel.sdk.database.ConnectionType;

public class CollectTtiMetricsWorker {
    public static int y;
    public ConnectionType l;
    public int m;
}
