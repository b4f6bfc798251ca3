/*
 * Room migration from schema 70 to 71 that adds an isDataSharing column, defaulting to 1, to the
 * mnsi, location and wifi tables, then passes the ALTER statements for the diagnostics, no-signal
 * and counter tables to a further call.
 */
package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration70To71 : Migration(70, 71) {
    /**
     * Existing rows get 1 from each DEFAULT clause; the counter columns are NOT NULL, and SQLite
     * only allows adding such a column when a non-null default is given.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // updating mnsi table
        database.execSQL("ALTER TABLE mnsi_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;")

        // updating location table
        database.execSQL("ALTER TABLE location_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;")

        // updating wifi table
        database.execSQL("ALTER TABLE wifi_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;")

        //updating diagnostics table
        androidx.media3.exoplayer.dash.z(
            database,
            "ALTER TABLE diagnostics_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;",

            // updating no network signal table
            "ALTER TABLE no_network_signal_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;",

            // updating counter table
            "ALTER TABLE CounterInt ADD COLUMN isDataSharing INTEGER NOT NULL DEFAULT 1;",
            "ALTER TABLE CounterLong ADD COLUMN isDataSharing INTEGER NOT NULL DEFAULT 1;",
        )
    }

}
