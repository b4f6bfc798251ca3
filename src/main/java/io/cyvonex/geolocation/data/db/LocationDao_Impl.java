/*
 * Room data-access code for one location table, through which LocationModel rows are written,
 * deleted in bulk by id and read back. All methods run against the shared __db, and each first
 * calls Room's guard against being run inside a suspending transaction. Inserts go through an
 * adapter and deletes through a pooled statement, both built once in the constructor and reused on
 * every call. The two read methods map columns to LocationModel in the same way and differ only in
 * their WHERE clause and bound arguments.
 */
package io.cyvonex.geolocation.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.cyvonex.geolocation.data.model.LocationModel;

import java.util.ArrayList;

public final class LocationDao_Impl implements LocationDao {
  /**
   * Database every method goes through for transactions, statements and cursors.
   */
  public final RoomDatabase __db;

  /**
   * Builds the insert statement and binds one LocationModel into it per row.
   */
  public final EntityInsertionAdapter<LocationModel> __insertionAdapterOfLocationModel;

  /**
   * Pooled delete statement; each acquire must be matched by a release, or later calls cannot
   * reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllLocation;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationModel = new EntityInsertionAdapter<LocationModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, which for an integer primary key lets SQLite choose a
        // new key; any other id replaces the row already holding that id because of OR REPLACE.
        return "INSERT OR REPLACE INTO `madvertiselocations` (`madvertiselocation_latitude`,`madvertiselocation_longitude`,`madvertiselocation_provider`,`madvertiselocation_speed`,`madvertiselocation_accuracy`,`madvertiselocation_time`,`madvertiselocation_systs`,`madvertiselocation_type`,`madvertiselocation_bp`,`madvertiselocation_id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationModel value) {
        // Bind positions 1 to 10 follow the column list in createQuery, so adding or reordering a
        // column means changing both places together.
        stmt.bindDouble(1, value.latitude);
        stmt.bindDouble(2, value.longitude);
        // Nullable strings are written as SQL NULL rather than passed to bindString.
        if (value.provider == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.provider);
        }
        stmt.bindDouble(4, value.speed);
        stmt.bindDouble(5, value.accuracy);
        stmt.bindLong(6, value.time);
        if (value.systs == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.systs);
        }
        if (value.type == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.type);
        }
        // The bq field goes into the _bp column, and the read methods pass it back as the ninth
        // constructor argument, read with getInt.
        stmt.bindLong(9, value.bq);
        // The id is bound last, into the nullif slot, so a model left at id 0 gets a generated
        // key.
        stmt.bindLong(10, value.id);
      }
    };
    this.__preparedStmtOfDeleteAllLocation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from madvertiselocations WHERE madvertiselocation_id<=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LocationModel... location) {
    __db.assertNotSuspendingTransaction();
    // All varargs rows share one transaction: if any row fails, setTransactionSuccessful is
    // skipped and endTransaction rolls every row back; an empty call commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationModel.insert(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllLocation(final long lastId) {
    __db.assertNotSuspendingTransaction();
    // Reuses the shared compiled statement instead of compiling a new one on every call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLocation.acquire();
    int _argIndex = 1;
    // Deletes every row whose id is at most lastId; for example, lastId 5 removes ids 1 to 5 and
    // keeps 6 and up.
    _stmt.bindLong(_argIndex, lastId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement is returned even
      // when the delete throws.
      __preparedStmtOfDeleteAllLocation.release(_stmt);
    }
  }

  @Override
  public ArrayList<LocationModel> getAllLocation() {
    final String _sql = "SELECT * FROM madvertiselocations";
    // Pooled query object with zero bound arguments; it must be released once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(0, _sql);
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false, so the live cursor is returned and has to be closed in the finally
    // block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop; a missing or renamed column
      // throws here rather than giving wrong values.
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_longitude");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_provider");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_speed");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_accuracy");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_time");
      final int _cursorIndexOfSystsValue = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_systs");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_type");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_bp");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_id");
      // The list is presized to the row count, and an empty table returns an empty list, not null.
      final ArrayList<LocationModel> _result = new ArrayList<LocationModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationModel _item;
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final String _tmpProvider;
        // A NULL column becomes Java null instead of going through getString.
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final float _tmpSpeed;
        // Speed and accuracy were bound as doubles but are read back as floats.
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        final float _tmpAccuracy;
        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpSystsValue;
        if (_cursor.isNull(_cursorIndexOfSystsValue)) {
          _tmpSystsValue = null;
        } else {
          _tmpSystsValue = _cursor.getString(_cursorIndexOfSystsValue);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final int _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getInt(_cursorIndexOfBatteryLevel);
        // The id is not a constructor argument, so it is copied onto the model after construction.
        _item = new LocationModel(_tmpLatitude,_tmpLongitude,_tmpProvider,_tmpSpeed,_tmpAccuracy,_tmpTime,_tmpSystsValue,_tmpType,_tmpBatteryLevel);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before releasing the pooled query it was built from.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<LocationModel> getOneLocation(final String systs, final double latitude,
      final double longitude) {
    // Matches only rows whose stored coordinates equal the arguments exactly and whose systs
    // equals the given string; a row with NULL systs never matches, because = with NULL is never
    // true.
    final String _sql = "SELECT * FROM madvertiselocations WHERE madvertiselocation_latitude=? and madvertiselocation_longitude=? and madvertiselocation_systs=?";
    // Three placeholders, bound in the order they appear in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(3, _sql);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, latitude);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, longitude);
    _argIndex = 3;
    _statement.bindString(_argIndex, systs);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_longitude");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_provider");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_speed");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_accuracy");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_time");
      final int _cursorIndexOfSystsValue = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_systs");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_type");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_bp");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "madvertiselocation_id");
      // The mapping below is the same as in getAllLocation, and several rows can match, so a list
      // is returned.
      final ArrayList<LocationModel> _result = new ArrayList<LocationModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationModel _item;
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        final float _tmpAccuracy;
        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpSystsValue;
        if (_cursor.isNull(_cursorIndexOfSystsValue)) {
          _tmpSystsValue = null;
        } else {
          _tmpSystsValue = _cursor.getString(_cursorIndexOfSystsValue);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final int _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getInt(_cursorIndexOfBatteryLevel);
        _item = new LocationModel(_tmpLatitude,_tmpLongitude,_tmpProvider,_tmpSpeed,_tmpAccuracy,_tmpTime,_tmpSystsValue,_tmpType,_tmpBatteryLevel);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        _result.add(_item);
      }
      // When nothing matches, the result is an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
