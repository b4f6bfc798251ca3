/*
 * Callable that runs one of two SignalDaoImpl database jobs picked by the operation code. Code 0
 * runs a prepared RoomSQLiteQuery and maps each row to a LocationRecordKey; any other code inserts
 * a list of entities in one transaction and returns their new row ids. The argument's type must
 * match the code, since each branch casts it.
 */
package de.pellatec.truth;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RoomQueryCallable implements Callable {

    public final Object argument;
    public final SignalDaoImpl database;
    public final int operation;

    public RoomQueryCallable(SignalDaoImpl signalDaoImpl, Object obj, int i) {
        this.operation = i;
        this.database = signalDaoImpl;
        this.argument = obj;
    }

    @Override
    public final java.lang.Object call() {
        int operation = this.operation;
        switch (operation) {
            case 0: {
                SignalDaoImpl signalDaoImpl = this.database;
                RoomDatabase getsomedao = signalDaoImpl.database;
                RoomSQLiteQuery roomsqlquery = (RoomSQLiteQuery) this.argument;
                // The false flag asks Room not to copy the cursor into memory, and null passes no
                // cancellation signal.
                final Cursor cursor = DBUtil.query(getsomedao, roomsqlquery, false, null);
                try {
                    // Each lookup throws when a column is missing, so a schema mismatch fails
                    // before any row is read.
                    int index0 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int index1 = CursorUtil.getColumnIndexOrThrow(cursor, "cc");
                    int index2 = CursorUtil.getColumnIndexOrThrow(cursor, "gh");
                    int index3 = CursorUtil.getColumnIndexOrThrow(cursor, "pc");
                    int index4 = CursorUtil.getColumnIndexOrThrow(cursor, "ca");
                    final ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The constructor takes id, cc, gh, then ca as a long before pc; nullable
                        // text columns become null instead of being read as strings.
                        arrayList.add(new LocationRecordKey(cursor.getLong(index0), cursor.isNull(index1) ? null : cursor.getString(index1), cursor.isNull(index2) ? null : cursor.getString(index2), cursor.getLong(index4), cursor.isNull(index3) ? null : cursor.getString(index3)));
                    }
                    return arrayList;
                } finally {
                    // Both the cursor and the query are released even when mapping a row throws.
                    cursor.close();
                    roomsqlquery.release();
                }
            }
            default: {
                SignalDaoImpl signalDaoImpl2 = this.database;
                RoomDatabase getsomedao2 = signalDaoImpl2.database;
                getsomedao2.beginTransaction();
                try {
                    // Insert and commit share one transaction, so a failure partway through rolls
                    // back every row of the list.
                    final List list = signalDaoImpl2.insertAdapter.insertAndReturnIdsList((List) this.argument);
                    getsomedao2.setTransactionSuccessful();
                    return list;
                } finally {
                    getsomedao2.endTransaction();
                }
            }
        }
    }
}
