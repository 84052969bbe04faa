/*
 * Serves as the re-runnable query behind the LiveData of all routes: each call runs the stored
 * statement on the DAO's database and maps every row to a RouteEntity. Each nullable column is
 * checked with isNull before it is read, so NULL stays null in the entity. The statement is kept
 * for the life of the callable because every table change triggers another call.
 */
package app.route;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RouteListCallable implements Callable {
  /**
   * Kept across calls because every invalidation runs it again.
   */
  public final RoomSQLiteQuery _statement;
  public final RouteDaoImpl __dao;

  // The query is released only when this callable is garbage-collected.
  @Override
  public final void finalize() {
    _statement.release();
  }

  public RouteListCallable(final RouteDaoImpl __dao,
      final RoomSQLiteQuery _statement) {
    this.__dao = __dao;
    this._statement = _statement;
  }

  @Override
  public final Object call() {
    // Only the cursor is closed after each run; the statement must stay usable for the next
    // refresh.
    final Cursor _cursor = DBUtil.query(__dao.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      // Capacity matches the row count; with no routes stored, the result is an empty list.
      final List<RouteEntity> _result = new ArrayList<RouteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RouteEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Double _tmpDistance;
        // Checked first so that a NULL column becomes a null Double, not whatever getDouble
        // returns for NULL.
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          // Read as an int, matching the int value the adapters bind.
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final Double _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        }
        _item = new RouteEntity(_tmpId,_tmpAlias,_tmpDistance,_tmpTime,_tmpDate,_tmpSpeed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
