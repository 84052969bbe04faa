/*
 * Runs the bound route query for a LiveData and maps each row to a LocationEntity. It holds both
 * the query and the DAO, so each invalidation re-runs the same statement on the DAO's database and
 * returns a new list every time.
 */
package app.route;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LocationListCallable implements Callable {
  /**
   * Bound once by observeByRoute and reused on every re-run, so it always queries the same route
   * id.
   */
  public final RoomSQLiteQuery _statement;
  public final LocationDaoImpl __dao;

  // The query is released only when this callable is garbage-collected.
  @Override
  public final void finalize() {
    _statement.release();
  }

  public LocationListCallable(final LocationDaoImpl __dao,
      final RoomSQLiteQuery _statement) {
    this.__dao = __dao;
    this._statement = _statement;
  }

  @Override
  public final Object call() {
    // Unlike the one-shot read in the DAO, this does not release the query after reading, because
    // later invalidations run it again; only the cursor is closed.
    final Cursor _cursor = DBUtil.query(__dao.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      // An unknown route id, or an empty table, gives an empty list.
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
    }
  }
}
