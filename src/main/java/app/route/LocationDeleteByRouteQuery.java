/*
 * Supplies the reusable statement that deletes every location belonging to one route; the caller
 * binds the route id as argument 1.
 */
package app.route;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocationDeleteByRouteQuery extends SharedSQLiteStatement {
  public LocationDeleteByRouteQuery(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM Locations WHERE routeId = ?";
    return _query;
  }
}
