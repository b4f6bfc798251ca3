/*
 * Room shared statement whose SQL text is chosen by an operation code fixed at construction: 0
 * clears the ghd table, and other codes delete madvertiselocations rows by id or by timestamp.
 */
package de.pellatec.truth;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStatement extends SharedSQLiteStatement {

    public final int operation;

    @Override
    public final String createQuery() {
        String operation;
        switch (this.operation) {
            case 0:
                operation = "DELETE FROM ghd";
                break;
            case 1:
                operation = "delete from madvertiselocations WHERE madvertiselocation_id<=?";
                break;
            default:
                // Every code other than 0 and 1 lands here, so for example 2 deletes rows whose
                // madvertiselocation_systs is at or below the bound parameter.
                operation = "delete from madvertiselocations WHERE madvertiselocation_systs<=?";
                break;
        }
        return operation;
    }

    public DeleteStatement(RoomDatabase roomdatabase, int i) {
        super(roomdatabase);
        this.operation = i;
    }
}
