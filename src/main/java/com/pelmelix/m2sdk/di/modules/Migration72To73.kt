/*
 * Room migration from 72 to 73 adding a nullable packetLoss column to diagnostics_tbl; existing
 * rows hold NULL.
 */
package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration72To73() : Migration(72,73) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE diagnostics_tbl ADD COLUMN packetLoss FLOAT DEFAULT NULL;")
    }
}
