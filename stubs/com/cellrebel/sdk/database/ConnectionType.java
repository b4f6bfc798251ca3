// Stand-in for the CellRebel SDK's ConnectionType (com.cellrebel.sdk.database, not served by any
// registry): the kind of network a measurement ran on.
package com.cellrebel.sdk.database;

public enum ConnectionType {
    WIFI,
    MOBILE,
    NONE
}
