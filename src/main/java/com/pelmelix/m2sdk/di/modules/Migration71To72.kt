/*
 * Room migration from 71 to 72 adding barometric and indoorOutdoorWeight columns to the no-signal
 * table.
 */
package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration71To72() : Migration(71,72) {
    override fun migrate(database: SupportSQLiteDatabase) {
        //updating no network signal table
        database.execSQL("ALTER TABLE no_network_signal_tbl ADD COLUMN barometric FLOAT DEFAULT 0.0;")
        // Existing rows get 0.0 for both new columns from their DEFAULT clauses.
        database.execSQL("ALTER TABLE no_network_signal_tbl ADD COLUMN indoorOutdoorWeight FLOAT DEFAULT 0.0;")
    }
}
