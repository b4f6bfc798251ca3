// Stand-in for the CellRebel SDK's DatabaseClient (com.cellrebel.sdk.database, not served by any
// registry): holds the SDK's database (c), here an in-memory one.
package com.cellrebel.sdk.database;

public final class DatabaseClient {
    public static SDKRoomDatabase c = new SDKRoomDatabase();

    private DatabaseClient() {
    }
}
