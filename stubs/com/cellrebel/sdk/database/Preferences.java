// Stand-in for the CellRebel SDK's Preferences (com.cellrebel.sdk.database, not served by any
// registry): the stored preferences row; h is the file-transfer timeout, z whether the tracking
// task is to run on each settings refresh.
package com.cellrebel.sdk.database;

public class Preferences {
    public long h;
    public boolean z;
}
