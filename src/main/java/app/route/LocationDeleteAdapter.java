/*
 * Binds a location's id into a delete-by-primary-key statement on the Locations table; only the id
 * is read, so the entity's other fields have no effect on which row is deleted.
 */
package app.route;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LocationDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public LocationDeleteAdapter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `Locations` WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object entity) {
    statement.bindLong(1, ((LocationEntity) entity).id);
  }
}
