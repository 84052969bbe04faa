/*
 * Supplies the reusable statement that sets date and alias on the route with a given id; the
 * arguments bind in that order, with id last.
 */
package app.route;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RouteUpdateDateAliasQuery extends SharedSQLiteStatement {
  public RouteUpdateDateAliasQuery(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE Route SET date = ?, alias = ? WHERE id = ?";
    return _query;
  }
}
