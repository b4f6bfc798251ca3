// Stand-in for the CellRebel SDK's CollectFileTransferMetricsWorker (com.cellrebel.sdk.workers, not served by any
// registry): the file to upload (m), its server (o), the connection type last seen (q) and how often it
// changed (r); x is read and unused.
package com.cellrebel.sdk.workers;

import com.cellrebel.sdk.database.ConnectionType;

public class CollectFileTransferMetricsWorker {
    public static int x;
    /** Path of the file to upload. */
    public String m;
    /** Server the file goes to. */
    public String o;
    public ConnectionType q;
    public int r;
}
