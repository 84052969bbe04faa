/*
 * Implements the route operations on a Room database. Whole-entity insert and delete go through
 * adapters inside an explicit transaction. The two partial updates bind their arguments to shared
 * statements, run them in a transaction and return the affected row count. Each write is wrapped
 * in a Callable and run through CoroutinesRoom.execute, which resumes the caller's continuation
 * with the result. observeAll hands its query to RouteListCallable and the invalidation tracker,
 * so the returned LiveData refreshes whenever the Route table changes.
 */
package app.route;

import androidx.room.CoroutinesRoom;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RouteDaoImpl implements RouteDao {
  /**
   * Every statement runs on this database; RouteListCallable also reads it to run its query.
   */
  public final RoomDatabase __db;

  public final RouteInsertAdapter __insertAdapterOfRouteEntity;

  public final RouteDeleteAdapter __deleteAdapterOfRouteEntity;

  public final RouteUpdateMetricsQuery __preparedStmtOfUpdateMetrics;

  public final RouteUpdateDateAliasQuery __preparedStmtOfUpdateDateAndAlias;

  public RouteDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRouteEntity = new RouteInsertAdapter(__db);
    this.__deleteAdapterOfRouteEntity = new RouteDeleteAdapter(__db);
    // The update adapter is created but no method uses it.
    new RouteUpdateAdapter(__db);
    this.__preparedStmtOfUpdateMetrics = new RouteUpdateMetricsQuery(__db);
    this.__preparedStmtOfUpdateDateAndAlias = new RouteUpdateDateAliasQuery(__db);
  }

  /**
   * Returns the id of the new or replaced row; an id of 0 lets SQLite assign a fresh id, because
   * the adapter wraps id in nullif.
   */
  @Override
  public Object insert(final RouteEntity route, final Continuation<? super Long> continuation) {
    final Callable<Long> callable = new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final RouteInsertAdapter _adapter = __insertAdapterOfRouteEntity;
          final SupportSQLiteStatement _stmt = _adapter.acquire();
          final long _result;
          try {
            _adapter.bind(_stmt, route);
            _result = _stmt.executeInsert();
          } finally {
            // The release sits in an inner finally so the pooled statement is returned even if
            // executeInsert throws. The outer finally then ends the transaction, which rolls back
            // because setTransactionSuccessful was skipped.
            _adapter.release(_stmt);
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    };
    return CoroutinesRoom.execute(__db, true, callable, continuation);
  }

  /**
   * Deletes by the entity's id only; if no row has that id, nothing changes and the call still
   * returns Unit.
   */
  @Override
  public Object delete(final RouteEntity route, final Continuation<? super Unit> continuation) {
    final Callable<Unit> callable = new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          final RouteDeleteAdapter _adapter = __deleteAdapterOfRouteEntity;
          final SupportSQLiteStatement _stmt = _adapter.acquire();
          try {
            _adapter.bind(_stmt, route);
            _stmt.executeUpdateDelete();
          } finally {
            _adapter.release(_stmt);
          }
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return Unit.INSTANCE;
      }
    };
    return CoroutinesRoom.execute(__db, true, callable, continuation);
  }

  /**
   * Overwrites time, distance and speed on one route and returns the number of rows changed: 1 for
   * an existing id, 0 for an unknown one. A null argument stores SQL NULL; it does not leave the
   * column as it was.
   */
  @Override
  public Object updateMetrics(final long id, final Integer time, final Double distance,
      final Double speed, final Continuation<? super Integer> continuation) {
    final Callable<Integer> callable = new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMetrics.acquire();
        // Argument positions follow the statement's placeholders: time is 1, distance 2, speed 3
        // and id 4.
        int _argIndex = 1;
        if (time == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, time.intValue());
        }
        _argIndex = 2;
        if (distance == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, distance);
        }
        _argIndex = 3;
        if (speed == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, speed);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, id);
        // Binding happens before the transaction starts. The finally both ends the transaction and
        // releases the statement, so a failed update is rolled back and the statement is still
        // freed.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateMetrics.release(_stmt);
        }
      }
    };
    return CoroutinesRoom.execute(__db, true, callable, continuation);
  }

  /**
   * Sets date and alias on one route and leaves its metrics alone. Null arguments store NULL, and
   * the result is the number of rows changed, 0 when the id is absent.
   */
  @Override
  public Object updateDateAndAlias(final long id, final String date, final String alias,
      final Continuation<? super Integer> continuation) {
    final Callable<Integer> callable = new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDateAndAlias.acquire();
        int _argIndex = 1;
        if (date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, date);
        }
        _argIndex = 2;
        if (alias == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, alias);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDateAndAlias.release(_stmt);
        }
      }
    };
    return CoroutinesRoom.execute(__db, true, callable, continuation);
  }

  @Override
  public LiveData<List<RouteEntity>> observeAll() {
    // No arguments are bound, so 0 slots are requested; rows come back with the highest id first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Route ORDER BY id DESC", 0);
    // RouteListCallable takes over the statement from here, and the LiveData re-runs it after any
    // change to the Route table, such as an insert, a delete or either update.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Route"},
        new RouteListCallable(this, _statement));
  }
}
