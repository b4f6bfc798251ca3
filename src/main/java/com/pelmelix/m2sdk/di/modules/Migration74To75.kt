package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration adding 1 column
 *
 * Wifi - 1 added
 * */

class Migration74To75 : Migration(74, 75) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // - Wifi Data Changes - 1 column
        database.execSQL("ALTER TABLE wifi_tbl ADD COLUMN bssid TEXT DEFAULT NULL;")
    }
}
