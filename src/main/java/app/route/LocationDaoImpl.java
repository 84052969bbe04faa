/*
 * Implements the location operations against a Room database. Each write wraps a shared statement
 * in a transaction inside a Callable and hands it to CoroutinesRoom.execute, which resumes the
 * caller's continuation with the result. Reads build a one-argument SELECT bound to the route id
 * and map every cursor row to a LocationEntity. The observable read instead passes its query to
 * LocationListCallable and the invalidation tracker, which re-runs it when the Locations table
 * changes. The insert and delete-by-route statements are created once in the constructor and
 * reused across calls.
 */
package app.route;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LocationDaoImpl implements LocationDao {
  /**
   * Every statement and transaction runs on this database; LocationListCallable also reads it to
   * run its query.
   */
  public final RoomDatabase __db;

  public final LocationInsertAdapter __insertAdapterOfLocationEntity;

  /**
   * Reused by every deleteByRouteId call, which acquires it, binds the route id and releases it
   * afterwards.
   */
  public final LocationDeleteByRouteQuery __preparedStmtOfDeleteByRouteId;

  public LocationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLocationEntity = new LocationInsertAdapter(__db);
    // The delete adapter is created but no method uses it.
    new LocationDeleteAdapter(__db);
    this.__preparedStmtOfDeleteByRouteId = new LocationDeleteByRouteQuery(__db);
  }

  /**
   * Returns the row id from executeInsert. Because the insert adapter wraps id in nullif, an
   * entity with id 0 gets a new id from SQLite, while a nonzero id such as 7 replaces row 7.
   */
  @Override
  public Object insert(final LocationEntity location, final Continuation<? super Long> continuation) {
    final Callable<Long> callable = new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final LocationInsertAdapter _adapter = __insertAdapterOfLocationEntity;
          final SupportSQLiteStatement _stmt = _adapter.acquire();
          final long _result;
          try {
            _adapter.bind(_stmt, location);
            _result = _stmt.executeInsert();
          } finally {
            // Released in finally, so the shared statement is returned even when binding or the
            // insert throws.
            _adapter.release(_stmt);
          }
          // Reached only after the insert succeeds; if it throws, endTransaction rolls the
          // transaction back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    };
    return CoroutinesRoom.execute(__db, true, callable, continuation);
  }

  @Override
  public Object getLocationsByRoute(final long routeId,
      final Continuation<? super List<LocationEntity>> continuation) {
    // The query is taken from Room's pool with one argument slot and is released in the finally
    // below, once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Locations WHERE routeId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routeId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final var callable = new Callable<List<LocationEntity>>() {
      @Override
      public List<LocationEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop; a missing column throws
          // instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          // Sized to the row count; a route id with no rows gives an empty list, not null.
          final List<LocationEntity> _result = new ArrayList<LocationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LocationEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpRouteId;
            _tmpRouteId = _cursor.getLong(_cursorIndexOfRouteId);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item = new LocationEntity(_tmpId,_tmpRouteId,_tmpLatitude,_tmpLongitude);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
    // Inside an open transaction the query runs directly on the calling thread.
    if (__db.isOpen() && __db.inTransaction()) {
      return callable.call();
    }
    // Otherwise the query runs through CoroutinesRoom with false, so no transaction is opened
    // around the read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, callable, continuation);
  }

  /**
   * The statement is bound once here and then held by LocationListCallable. The LiveData re-runs
   * it whenever the Locations table is invalidated, for example after insert or deleteByRouteId.
   */
  @Override
  public LiveData<List<LocationEntity>> observeByRoute(final long routeId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Locations WHERE routeId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routeId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"Locations"},
        new LocationListCallable(this, _statement));
  }

  @Override
  public Object deleteByRouteId(final long routeId, final Continuation<? super Unit> continuation) {
    final Callable<Unit> callable = new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction begins, and it is
        // released in the same finally that ends the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRouteId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, routeId);
        __db.beginTransaction();
        try {
          // The count of deleted rows is dropped, so deleting a route that has no locations is not
          // an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByRouteId.release(_stmt);
        }
        return Unit.INSTANCE;
      }
    };
    return CoroutinesRoom.execute(__db, true, callable, continuation);
  }
}
