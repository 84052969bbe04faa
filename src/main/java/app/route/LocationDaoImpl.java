package app.route;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.google.android.gms.internal.ads.cr;
import com.google.android.gms.internal.ads.r4_2;
import com.google.android.gms.internal.ads.sf0;

import app.tasks.CancellableContinuationImpl;
import app.tasks.CoroutineDispatcher;
import app.tasks.GlobalScope;
import app.tasks.Job;

import b0.QueryUtils;

import h1.CancelSignalHandler;
import h1.RoomDatabase;
import h1.RoomSQLiteQuery;
import h1.RunCallableBlock;
import h1.TrackedLiveData;
import h1.TransactionElement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import l1.CompiledStatement;
import l4.ViewHelper;
import u7.Unit;
import x7.Continuation;

/**
 * Every write runs in its own transaction. It commits only once setTransactionSuccessful is
 * reached, so an exception leaves it uncommitted when endTransaction runs.
 */
public final class LocationDaoImpl implements LocationDao {
  public final RoomDatabase __db;

  public final LocationInsertAdapter __insertAdapterOfLocationEntity;

  public final LocationDeleteByRouteQuery __preparedStmtOfDeleteByRouteId;

  public LocationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLocationEntity = new LocationInsertAdapter(__db);
    // The delete adapter is created but no method uses it.
    new LocationDeleteAdapter(__db);
    this.__preparedStmtOfDeleteByRouteId = new LocationDeleteByRouteQuery(__db);
  }

  @Override
  public Object insert(final LocationEntity location, final Continuation<? super Long> continuation) {
    final Callable<Long> callable = new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final LocationInsertAdapter _adapter = __insertAdapterOfLocationEntity;
          final CompiledStatement _stmt = _adapter.acquire();
          final long _result;
          try {
            _adapter.bind(_stmt, location);
            // With INSERT OR REPLACE this returns the row id of the new row, including when it
            // replaced a conflicting one.
            _result = _stmt.executeInsert();
          } finally {
            // Releasing in finally hands the statement back to the adapter even when bind or
            // executeInsert throws.
            _adapter.release(_stmt);
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    };
    return cr.a(__db, callable, continuation);
  }

  @Override
  public Object getLocationsByRoute(final long routeId,
      final Continuation<? super List<LocationEntity>> continuation) {
    // The query is released in the callable's finally, so it serves one call only.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Locations WHERE routeId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routeId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final var callable = new Callable<List<LocationEntity>>() {
      @Override
      public List<LocationEntity> call() {
        final Cursor _cursor = QueryUtils.query(__db, _statement);
        try {
          final int _cursorIndexOfId = sf0.a(_cursor, "id");
          final int _cursorIndexOfRouteId = sf0.a(_cursor, "routeId");
          final int _cursorIndexOfLatitude = sf0.a(_cursor, "latitude");
          final int _cursorIndexOfLongitude = sf0.a(_cursor, "longitude");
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
    final TransactionElement _transactionElement = continuation.getContext().get(TransactionElement.Key);
    final CoroutineDispatcher _dispatcher = sf0.b(__db);
    final CancellableContinuationImpl<Object> _continuation =
        new CancellableContinuationImpl<>(r4_2.f(continuation));
    _continuation.initCancellability();
    final Job _job = ViewHelper.launch(GlobalScope.INSTANCE, _dispatcher,
        new RunCallableBlock(callable, _continuation, null), 2);
    // On cancellation the handler receives both the cancellation signal and the launched job.
    _continuation.invokeOnCancellation(new CancelSignalHandler(_cancellationSignal, _job));
    return _continuation.getResult();
  }

  @Override
  public TrackedLiveData observeByRoute(final long routeId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Locations WHERE routeId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routeId);
    // The callable takes ownership of the bound query. It is re-run whenever the Locations table
    // is invalidated.
    return __db.mInvalidationTracker.createLiveData(new String[] {"Locations"},
        new LocationListCallable(this, _statement));
  }

  @Override
  public Object deleteByRouteId(final long routeId, final Continuation<? super Unit> continuation) {
    final Callable<Unit> callable = new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is bound before the transaction starts and is released only after
        // endTransaction, even on failure.
        final CompiledStatement _stmt = __preparedStmtOfDeleteByRouteId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, routeId);
        __db.beginTransaction();
        try {
          // The affected row count is discarded, so deleting a route that has no locations is not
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
    return cr.a(__db, callable, continuation);
  }
}
