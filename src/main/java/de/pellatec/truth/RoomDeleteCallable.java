/*
 * Callable whose action is picked by an operation code. Codes 0 and 1 run SignalDaoImpl's delete
 * or update statement with the timestamp bound to its first parameter and return the affected row
 * count; any other code reports a bundle marked fatal with the timestamp through a crashlytics k.
 * Each branch casts target, so its type must match the code.
 */
package de.pellatec.truth;

import android.os.Bundle;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class RoomDeleteCallable implements Callable {

    public final Object target;
    public final long timestamp;
    public final int operation;

    public RoomDeleteCallable(Object target, long timestamp, int operation) {
        this.operation = operation;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        switch (this.operation) {
            case 0:
                SignalDaoImpl signalDaoImpl = (SignalDaoImpl) this.target;
                SharedSQLiteStatement statement = signalDaoImpl.deleteAdapter;
                RoomDatabase getsomedao = signalDaoImpl.database;
                // The statement is acquired before the transaction and released in the outer
                // finally, so it goes back to the shared adapter even when the update throws.
                SupportSQLiteStatement executestatement = statement.acquire();
                executestatement.bindLong(1, this.timestamp);
                try {
                    getsomedao.beginTransaction();
                    try {
                        Integer integer = Integer.valueOf(executestatement.executeUpdateDelete());
                        // Only marking success before endTransaction commits the change; if
                        // executeUpdateDelete throws, endTransaction rolls it back.
                        getsomedao.setTransactionSuccessful();
                        return integer;
                    } finally {
                        getsomedao.endTransaction();
                    }
                } finally {
                    statement.release(executestatement);
                }
            // Same steps as case 0 but with the update adapter, whose SQL is defined in
            // SignalDaoImpl.
            case 1:
                SignalDaoImpl signalDaoImpl1 = (SignalDaoImpl) this.target;
                SharedSQLiteStatement statement1 = signalDaoImpl1.updateAdapter;
                RoomDatabase getsomedao1 = signalDaoImpl1.database;
                SupportSQLiteStatement executestatement1 = statement1.acquire();
                executestatement1.bindLong(1, this.timestamp);
                try {
                    getsomedao1.beginTransaction();
                    try {
                        Integer integer = Integer.valueOf(executestatement1.executeUpdateDelete());
                        getsomedao1.setTransactionSuccessful();
                        return integer;
                    } finally {
                        getsomedao1.endTransaction();
                    }
                } finally {
                    statement1.release(executestatement1);
                }
            default:
                // Every code above 1 lands here, so target must then be the crashlytics k rather
                // than a DAO.
                Bundle bundle = new Bundle();
                bundle.putInt("fatal", 1);
                bundle.putLong("timestamp", this.timestamp);
                ((com.google.firebase.crashlytics.internal.common.k) this.target).k.l(bundle);
                // There is no row count in this branch, so null is returned.
                return null;
        }
    }
}
