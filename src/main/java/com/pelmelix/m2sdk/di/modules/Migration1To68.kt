package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A database at version 1 moves straight to 68 with its tables unchanged.
 */
class Migration1To68() : Migration(1, 68) {
    // No schema changes in this migration
    override fun migrate(database: SupportSQLiteDatabase) {}
}
