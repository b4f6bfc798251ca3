/*
 * Supplies Room with the schema for the single location table at version 3. It creates that table
 * and Room's master table, drops the location table, validates it, and relays create, open and
 * destructive-migration events to the database's registered callbacks. The database object passed
 * in is shared state: onOpen stores the opened SupportSQLiteDatabase on it and sets up its
 * invalidation tracker before any callback runs.
 */
package io.cyvonex.geolocation.data.db;

import androidx.media3.exoplayer.dash.f;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final Database_Impl database;

    public OpenHelperDelegate(Database_Impl location) {
        // 3 is the schema version passed to Room's delegate and must match the schema the methods
        // below create and validate.
        super(3);
        this.database = location;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `madvertiselocations` (`madvertiselocation_latitude` REAL NOT NULL, `madvertiselocation_longitude` REAL NOT NULL, `madvertiselocation_provider` TEXT NOT NULL, `madvertiselocation_speed` REAL NOT NULL, `madvertiselocation_accuracy` REAL NOT NULL, `madvertiselocation_time` INTEGER NOT NULL, `madvertiselocation_systs` TEXT NOT NULL, `madvertiselocation_type` TEXT NOT NULL, `madvertiselocation_bp` INTEGER NOT NULL, `madvertiselocation_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps the schema identity hash in row 42 of room_master_table and compares it on
        // later opens, so this literal has to change whenever the table definitions change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f601bfdbd4d1164d6b951b55e903cece')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // Only the location table is dropped. Callbacks then receive onDestructiveMigration with
        // the same db, and a null callback list simply skips notification.
        db.execSQL("DROP TABLE IF EXISTS `madvertiselocations`");
        Database_Impl m = this.database;
        java.util.List<? extends RoomDatabase.Callback> list = m.mCallbacks;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                m.mCallbacks.get(i).onDestructiveMigration(db);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase database) {
        Database_Impl m = this.database;
        java.util.List<? extends RoomDatabase.Callback> list = m.mCallbacks;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                m.mCallbacks.get(i).onCreate(database);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase database) {
        Database_Impl m = this.database;
        // The opened database is stored and the invalidation tracker set up before the callbacks'
        // onOpen, so that state is already in place when they run.
        m.mDatabase = database;
        m.internalInitInvalidationTracker(database);
        java.util.List<? extends RoomDatabase.Callback> callbacks = m.mCallbacks;
        if (callbacks != null) {
            int size = callbacks.size();
            for (int i = 0; i < size; i++) {
                m.mCallbacks.get(i).onOpen(database);
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops Room's FTS sync triggers before a migration runs; onPostMigrate adds nothing
        // afterwards.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
        // The expected table is built column by column to mirror the CREATE statement above. Each
        // column is marked not null with primary key position 0, while madvertiselocation_id gets
        // position 1 as the sole primary key.
        HashMap hashMap = new HashMap(10);
        hashMap.put("madvertiselocation_latitude", new TableInfo.Column("madvertiselocation_latitude", "REAL", true, 0, null, 1));
        hashMap.put("madvertiselocation_longitude", new TableInfo.Column("madvertiselocation_longitude", "REAL", true, 0, null, 1));
        hashMap.put("madvertiselocation_provider", new TableInfo.Column("madvertiselocation_provider", "TEXT", true, 0, null, 1));
        hashMap.put("madvertiselocation_speed", new TableInfo.Column("madvertiselocation_speed", "REAL", true, 0, null, 1));
        hashMap.put("madvertiselocation_accuracy", new TableInfo.Column("madvertiselocation_accuracy", "REAL", true, 0, null, 1));
        hashMap.put("madvertiselocation_time", new TableInfo.Column("madvertiselocation_time", "INTEGER", true, 0, null, 1));
        hashMap.put("madvertiselocation_systs", new TableInfo.Column("madvertiselocation_systs", "TEXT", true, 0, null, 1));
        hashMap.put("madvertiselocation_type", new TableInfo.Column("madvertiselocation_type", "TEXT", true, 0, null, 1));
        hashMap.put("madvertiselocation_bp", new TableInfo.Column("madvertiselocation_bp", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo = new TableInfo("madvertiselocations", hashMap, f.u(hashMap, "madvertiselocation_id", new TableInfo.Column("madvertiselocation_id", "INTEGER", true, 1, null, 1), 0), new HashSet(0));
        // The live table is read back and compared with the expected one. Any difference gives an
        // invalid result whose message lists the expected and found definitions; a match gives a
        // valid result with no message.
        TableInfo read = TableInfo.read(database, "madvertiselocations");
        return !tableInfo.equals(read) ? new RoomOpenHelper.ValidationResult(false, f.i("madvertiselocations(io.cyvonex.geolocation.data.model.LocationModel).\n Expected:\n", tableInfo, "\n Found:\n", read)) : new RoomOpenHelper.ValidationResult(true, null);
    }
}
