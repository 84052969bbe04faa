/*
 * Supplies the reusable statement that sets time, distance and speed on one route by id; callers
 * bind the id last, at position 4.
 */
package app.route;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RouteUpdateMetricsQuery extends SharedSQLiteStatement {
  public RouteUpdateMetricsQuery(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE Route SET time = ?, distance = ?, speed = ? WHERE id = ?";
    return _query;
  }
}
