// Stand-in for the CellRebel SDK's Timestamps (com.cellrebel.sdk.database, not served by any
// registry): times in ms of the last measurement (t) and the last cellular (F) and Wi-Fi (Q)
// data-usage runs.
package com.cellrebel.sdk.database;

public class Timestamps {
    public long t;
    public long F;
    public long Q;
}
