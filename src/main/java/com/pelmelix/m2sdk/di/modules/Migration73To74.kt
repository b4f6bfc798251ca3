package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration adding 4 columns
 *
 * Locations - 3 added
 * MNSI - 1 added
 * */

class Migration73To74() : Migration(73, 74) {
    /**
     * All four columns default to NULL, so rows stored before version 74 read as having no value
     * rather than zero.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // - Location Data Changes - 3 columns
        database.execSQL("ALTER TABLE location_tbl ADD COLUMN verticalAccuracyMeters FLOAT DEFAULT NULL;")
        database.execSQL("ALTER TABLE location_tbl ADD COLUMN mslAltitudeMeters FLOAT DEFAULT NULL;")
        database.execSQL("ALTER TABLE location_tbl ADD COLUMN mslAccuracyMeters FLOAT DEFAULT NULL;")

        // - Mnsi Data Changes - 1 column
        database.execSQL("ALTER TABLE mnsi_tbl ADD COLUMN nrTimingAdvance INTEGER DEFAULT NULL;")
    }
}
