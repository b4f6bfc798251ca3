/*
 * Room open-helper delegate for schema version 4 of a database with one table, ghd. Room calls
 * createAllTables and then onCreate when the file is first created. On each open, onOpen stores
 * the database on GtDatabase_Impl and sets up invalidation tracking before user callbacks run.
 * During migration, onPreMigrate runs first and onValidateSchema then checks the result, while
 * dropAllTables serves destructive migration. The expected schema in onValidateSchema must match
 * the DDL in createAllTables exactly, and the identity hash must change along with the schema.
 */
package de.pellatec.truth;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import de.pellatec.truth.components.room.GtDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class GtDatabaseOpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final GtDatabase_Impl database;

    public GtDatabaseOpenHelperDelegate(GtDatabase_Impl database) {
        // 4 is the schema version Room compares with the version stored in the file to decide
        // whether a migration is needed.
        super(4);
        this.database = database;
    }

    public final void createAllTables(SupportSQLiteDatabase db) {
        // Passes db to f.z together with the DDL for ghd and its three indexes: a unique index on
        // gh and non-unique indexes on ca and pc.
        androidx.media3.exoplayer.dash.f.z(db, "CREATE TABLE IF NOT EXISTS `ghd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cc` TEXT NOT NULL, `gh` TEXT NOT NULL, `pc` TEXT, `ca` INTEGER NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_ghd_gh` ON `ghd` (`gh`)", "CREATE INDEX IF NOT EXISTS `index_ghd_ca` ON `ghd` (`ca`)", "CREATE INDEX IF NOT EXISTS `index_ghd_pc` ON `ghd` (`pc`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that Room checks on open to detect a schema that does not
        // match this code, so it must change with any schema change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91d661957400b039d418a75d01fb3078')");
    }

    public final void dropAllTables(SupportSQLiteDatabase db) {
        // Only ghd is dropped and room_master_table is kept; drop callbacks are then notified with
        // the same db.
        db.execSQL("DROP TABLE IF EXISTS `ghd`");
        List list = GtDatabase_Impl.getCallbacksForDrop(this.database);
        if (list != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    public final void onCreate(SupportSQLiteDatabase db) {
        List list = GtDatabase_Impl.getCallbacksForCreate(this.database);
        if (list != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                callback.onCreate(db);
            }
        }
    }

    public final void onOpen(SupportSQLiteDatabase db) {
        // The database is recorded and invalidation tracking is initialised before any open
        // callback runs, so those callbacks already find both in place.
        GtDatabase_Impl.setOpenedDatabase(this.database, db);
        GtDatabase_Impl.initInvalidationTracker(this.database, db);
        List list = GtDatabase_Impl.getCallbacksForOpen(this.database);
        if (list != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                callback.onOpen(db);
            }
        }
    }

    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before migrations run; the schema created here defines no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(db);
    }

    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap hashMap = new HashMap(5);
        // Column arguments are name, type, notNull, primary-key position (1 for id, 0 for the
        // others), default value, and created-from flag.
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
        hashMap.put("cc", new TableInfo.Column("cc", "TEXT", true, 0, (String) null, 1));
        hashMap.put("gh", new TableInfo.Column("gh", "TEXT", true, 0, (String) null, 1));
        hashMap.put("pc", new TableInfo.Column("pc", "TEXT", false, 0, (String) null, 1));
        // f.u receives the column map, the ca column and 0, and its result is used as the
        // foreign-key set; createAllTables declares no foreign keys for ghd.
        HashSet foreignKeys = androidx.media3.exoplayer.dash.f.u(hashMap, "ca", new TableInfo.Column("ca", "INTEGER", true, 0, (String) null, 1), 0);
        HashSet hashSet = new HashSet(3);
        hashSet.add(new TableInfo.Index("index_ghd_gh", true, Arrays.asList(new String[]{"gh"}), Arrays.asList(new String[]{"ASC"})));
        hashSet.add(new TableInfo.Index("index_ghd_ca", false, Arrays.asList(new String[]{"ca"}), Arrays.asList(new String[]{"ASC"})));
        hashSet.add(new TableInfo.Index("index_ghd_pc", false, Arrays.asList(new String[]{"pc"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo tableInfo = new TableInfo("ghd", hashMap, foreignKeys, hashSet);
        // Reads the live definition of ghd from the file, and any difference in columns, indexes
        // or keys fails validation with a message showing both definitions.
        TableInfo read = TableInfo.read(db, "ghd");
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, androidx.media3.exoplayer.dash.f.i("ghd(de.pellatec.truth.internal.room.GeoHashData).\n Expected:\n", tableInfo, "\n Found:\n", read));
        }
        return new RoomOpenHelper.ValidationResult(true, (String) null);
    }
}
