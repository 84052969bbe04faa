/*
 * Binds a route's id into the delete-by-primary-key statement for the Route table; the entity's
 * other fields play no part in choosing the row.
 */
package app.route;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RouteDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public RouteDeleteAdapter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `Route` WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object entity) {
    statement.bindLong(1, ((RouteEntity) entity).id);
  }
}
