// Stand-in for the CellRebel SDK's ConnectionTimePassive (com.cellrebel.sdk.database, not served by
// any registry): a row recording the connection type (b) and the measurement frequency (c).
package com.cellrebel.sdk.database;

public class ConnectionTimePassive {
    public ConnectionType b;
    public int c;
}
