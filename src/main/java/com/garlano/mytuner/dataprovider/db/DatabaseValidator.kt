/*
 * Runs SELECT-only checks against an open SQLite database: the stored version, whether a table
 * exists and has rows, whether a server timestamp is recorded, and whether the radio location
 * query runs. The methods share no state and can be called in any order; the version lookup
 * rethrows failures, while the others turn errors into a boolean.
 */
package com.garlano.mytuner.dataprovider.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.garlano.mytuner.dataprovider.db.greendao.GDAOSettingsDao
import com.criteo.publisher.logging.c
import timber.log.Timber

object DatabaseValidator {

    /**
     * Packs the dot-separated version parts as base-1000 digits, e.g. "1.2.3" gives 1002003.
     */
    fun getDatabaseVersion(db: SQLiteDatabase): Int {
        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery("SELECT value FROM settings WHERE key LIKE 'setting_key.database_version'", null)
            // With no matching settings row, getString throws; that error, like a non-numeric
            // part, is logged and rethrown.
            cursor!!.moveToFirst()
            val versionSplit = cursor.getString(0).split(".")
            var value = 0
            // At least three parts are always folded, missing ones as 0, so "1.2" gives 1002000; a
            // fourth part adds another factor of 1000.
            for (i in 0..Math.max(3, versionSplit.size) - 1) {
                value = (value * 1000) + (versionSplit.getOrNull(i)?.let { Integer.parseInt(it) } ?: 0)
            }
            return value
        } catch (e: Exception) {
            Timber.e(e, "Unexpected error while retrieving version")
            throw e
        } finally {
            cursor?.close()
        }
    }

    /**
     * Returns true when no table matches, when the table has no rows or yields no count, or when
     * either query throws.
     */
    fun isTableMissingOrEmpty(db: SQLiteDatabase, tableName: String): Boolean {
        try {
            // LIKE matches the name case-insensitively for ASCII letters, and "_" or "%" in the
            // name act as wildcards.
            db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name LIKE ?", arrayOf(tableName))?.use {
                if (it.count == 0) {
                    return true
                }
            } ?: return true
        } catch (ignored: Exception) {
            return true
        }

        try {
            // Table names cannot be bound as arguments, so quotes are escaped instead
            db.rawQuery("SELECT COUNT(*) FROM '${tableName.replace("'", "''")}'", null)?.use {
                return it.moveToFirst().not() || it.getInt(0) == 0
            } ?: return true
        } catch (ignored: Exception) {
            return true
        }
    }

    /**
     * True only when the timestamp setting exists and its value, read as a long, is positive; any
     * throwable also gives false.
     */
    fun hasServerTimestamp(db: SQLiteDatabase): Boolean {
        try {
            val timestampCursor = db.query(
                "settings",
                arrayOf(GDAOSettingsDao.Properties.Value.columnName),
                "${GDAOSettingsDao.Properties.Key.columnName}=?",
                arrayOf("setting_key.server_timestamp"),
                null,
                null,
                null,
                null)
            return timestampCursor.use { cursor ->
                cursor.moveToFirst() && cursor.getLong(0) > 0
            }
        } catch (e: Throwable) {
            c.e(e)
        }
        return false
    }

    /**
     * Returns true when the query runs, whether or not it finds rows; errors are logged and give
     * false.
     */
    fun checkGeolocationQuery(db: SQLiteDatabase): Boolean {
        var cursor: Cursor? = null
        try {
            // Runs the nearby-radios query around a fixed sample point to check that it works
            val maxLatitude = Math.min(61.15851, 90.0)
            val minLatitude = Math.max(21.15851, -90.0)
            // Squared cosine of the latitude weights only the longitude term of the ordering,
            // shrinking east-west differences away from the equator.
            val longitudeScale = Math.pow(Math.cos(Math.toRadians(41.15851)), 2.0)
            cursor = db.rawQuery(
                "SELECT r.id, c.name || CASE WHEN rc.frequency!='' THEN ' - ' || rc.frequency ELSE '' END\n" +
                "         FROM radio r\n" +
                "         INNER JOIN radios_cities rc ON rc.radio=r.id\n" +
                "         INNER JOIN city c ON rc.city=c.id\n" +
                "         WHERE NOT r.hidden\n" +
                "             AND c.latitude>?1\n" +
                "             AND c.latitude<?2\n" +
                "             AND c.longitude>?3\n" +
                "             AND c.longitude<?4\n" +
                "         ORDER BY (ABS(?5-c.latitude) * ABS(?5-c.latitude)) + (ABS(?6-c.longitude) * ABS(?6-c.longitude)) * ?7 ASC, r.ord ASC\n" +
                "         LIMIT 20", arrayOf(minLatitude.toString(), maxLatitude.toString(), (-28.633609).toString(), (11.366391).toString(), (41.15851).toString(), (-8.633609).toString(), longitudeScale.toString()))
            // Moving the cursor makes the query execute, so SQL errors surface inside the try.
            cursor!!.moveToFirst()
            return true
        } catch (e: Exception) {
            Timber.d("Error validation Geolocation")
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return false
    }

}
